package uk.co.valroro.lib.design.badge

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.text.inSpans

/**
 * A badge shown next to a member's name.
 */
data class Badge(val name: String?, val iconUrl: String?)

/**
 * Appends the badge names after the current text, in bold at [textSizeSp]. Badges without a name
 * are skipped.
 */
fun TextView.setBadges(badges: List<Badge>, textSizeSp: Float) {
    val sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, resources.displayMetrics).toInt()
    val builder = SpannableStringBuilder(text)
    badges.mapNotNull { it.name?.takeIf(String::isNotBlank) }.forEach { name ->
        builder.append("  ")
        builder.inSpans(StyleSpan(Typeface.BOLD), AbsoluteSizeSpan(sizePx)) { append(name) }
    }
    text = builder
}
