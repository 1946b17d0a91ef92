package uk.co.valroro.feature.mention.ui

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Makes a [Highlight] tappable. The tap goes to [onHighlightClicked], which [process] sets for
 * every such span of a text.
 */
class HighlightClickableSpan(val highlight: Highlight) : ClickableSpan() {
    var onHighlightClicked: ((Highlight) -> Unit)? = null

    override fun onClick(widget: View) {
        onHighlightClicked?.invoke(highlight)
    }

    // The colour comes from the text's own colour spans, without an underline.
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

    companion object {
        fun process(text: CharSequence, onClick: (Highlight) -> Unit) {
            if (text !is Spanned) return
            text.getSpans(0, text.length, HighlightClickableSpan::class.java)
                .forEach { it.onHighlightClicked = onClick }
        }
    }
}
