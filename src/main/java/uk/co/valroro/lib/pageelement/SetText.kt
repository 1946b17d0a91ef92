package uk.co.valroro.lib.pageelement

import android.widget.TextView

/**
 * Sets a row's text on a view. It may suspend, so a binder runs it in a coroutine tied to the row.
 */
interface SetText {
    suspend fun setTextTo(view: TextView)

    companion object {
        /**
         * Sets the given text, spans included, as it is.
         */
        fun spanned(text: CharSequence): SetText = object : SetText {
            override suspend fun setTextTo(view: TextView) = setTextAction(view, text)
        }

        fun of(text: CharSequence): SetText = spanned(text)
    }
}
