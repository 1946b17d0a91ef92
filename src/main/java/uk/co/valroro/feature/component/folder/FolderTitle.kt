/*
 * Sets a text view to the folder title, shown bold and in the colour family's text colour.
 */
package uk.co.valroro.feature.component.folder

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.SetText

class FolderTitle(
    private val colorFamily: ColorFamily,
    private val folder: Folder
) : SetText {
    override suspend fun setTextTo(view: TextView) {
        val builder = SpannableStringBuilder()

        val textColorSpan = ForegroundColorSpan(colorFamily.textColor())
        // Both spans start at the builder's length before the append, which is zero, so each
        // covers the whole title.
        val colorStart = builder.length
        val boldSpan = StyleSpan(Typeface.BOLD)
        val boldStart = builder.length
        builder.append(folder.title)
        // SPAN_INCLUSIVE_EXCLUSIVE extends the style to text inserted at the start but not to text
        // appended after the end.
        builder.setSpan(boldSpan, boldStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(textColorSpan, colorStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        view.text = builder
    }
}
