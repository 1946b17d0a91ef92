/*
 * Rebuilds the whole widget on each setFields call: a vertical stack of text rows, one per field,
 * then a horizontal row of icons. Taps go out through the two nullable callbacks, which are read
 * at tap time, so they can be set before or after the data arrives.
 */
package uk.co.valroro.feature.post.ui.widgets.account

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import uk.co.valroro.feature.theme.ColorFamily

/**
 * The profile's custom fields, one "label: value" row each, followed by a row of social icons.
 * The widget hides itself when there is nothing to show.
 */
class CustomFieldsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var onSocialIconClicked: ((String) -> Unit)? = null
    var onFilterClicked: ((WidgetCustomField) -> Unit)? = null

    private val colorFamily = ColorFamily.Post.from(context)

    init {
        orientation = VERTICAL
    }

    fun setFields(data: WidgetCustomField.Data) {
        // Each call adds new rows, so the old ones must go first; without this, repeated calls
        // would stack duplicate rows.
        removeAllViews()
        isVisible = !data.isEmpty()
        data.fields.forEach { addView(fieldRow(it)) }
        if (data.socialIcons.isNotEmpty()) {
            addView(LinearLayout(context).apply {
                orientation = HORIZONTAL
                data.socialIcons.forEach { addView(iconView(it)) }
            })
        }
    }

    private fun fieldRow(field: WidgetCustomField) = TextView(context).apply {
        text = "${field.label}: ${field.value}"
        setTextColor(colorFamily.textColor)
        setPadding(0, dp(4), 0, dp(4))
        // The whole field is passed on, not just its value.
        setOnClickListener { onFilterClicked?.invoke(field) }
    }

    private fun iconView(icon: WidgetCustomField.SocialIcon) = ImageView(context).apply {
        layoutParams = LayoutParams(dp(32), dp(32)).apply { marginEnd = dp(8) }
        setPadding(dp(4), dp(4), dp(4), dp(4))
        contentDescription = icon.type.value
        setColorFilter(colorFamily.tintColor)
        // With no icon URL nothing is loaded and the view stays empty but still takes its 32dp
        // slot.
        icon.iconUrl?.let { Glide.with(this).load(it).into(this) }
        // The member's link is passed, not the icon's URL.
        setOnClickListener { onSocialIconClicked?.invoke(icon.url) }
    }

    /**
     * Converts dp to whole pixels, truncating. For example, at a density of 2.0, dp(32) gives 64
     * pixels.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
