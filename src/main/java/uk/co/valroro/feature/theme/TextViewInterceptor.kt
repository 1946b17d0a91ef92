/*
 * Adds three TextView entries, all with a null fallback: compound drawable tint, text color and
 * link color. Each lambda applies one resolved color and ignores its AttributeSet.
 */
package uk.co.valroro.feature.theme

import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Registers overrides for [TextView] in this [OverrideScope]: compound drawable tint,
 * text color and link text color.
 */
fun OverrideScope.registerTextViewOverrides() {
    // R is not imported here, so R.attr.drawableTint refers to this package's own R.
    // TextViewCompat applies the tint list to the compound drawables.
    overrides.add(
        ResourceEntry(TextView::class.java, R.attr.drawableTint, null) { view: TextView, _: AttributeSet, color: Int ->
            TextViewCompat.setCompoundDrawableTintList(
                view,
                ColorStateList.valueOf(color)
            )
        }
    )
    overrides.add(
        ResourceEntry(TextView::class.java, android.R.attr.textColor, null) { textView: TextView, _: AttributeSet, color: Int ->
            textView.setTextColor(color)
        }
    )
    overrides.add(
        ResourceEntry(TextView::class.java, android.R.attr.textColorLink, null) { textView: TextView, _: AttributeSet, color: Int ->
            textView.setLinkTextColor(color)
        }
    )
}
