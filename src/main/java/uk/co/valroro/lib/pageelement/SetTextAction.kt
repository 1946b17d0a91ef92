/*
 * Replaces a TextView's displayed text and can be called only from a coroutine or another suspend
 * function.
 */
package uk.co.valroro.lib.pageelement

import android.widget.TextView

internal suspend fun setTextAction(view: TextView, text: CharSequence) {
    view.text = text
}
