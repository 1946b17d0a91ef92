/*
 * Builds the views of the page-element rows in code and converts dp sizes with the display
 * density. row gives the clickable horizontal container, and text and weighted give the text views
 * and their flexible layout. imageFrame gives the fixed-size image with its hidden badge.
 */
package uk.co.valroro.lib.pageelement

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Rows are built in code: a start image (optional, with a badge on its bottom end corner) and a
 * column of text views.
 */
internal object RowViews {
    /**
     * The pixel value is truncated toward zero: 12 dp at density 2.625 is 31.5 px and becomes 31.
     */
    fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    fun row(context: Context): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = dp(context, 16)
        setPadding(padding, dp(context, 8), padding, dp(context, 8))
        isClickable = true
        isFocusable = true
        val outValue = TypedValue()
        // The ripple background is set only when the theme resolves the attribute to a resource. A
        // resourceId of 0 leaves the background unset.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        if (outValue.resourceId != 0) setBackgroundResource(outValue.resourceId)
    }

    fun text(context: Context): TextView = TextView(context)

    /**
     * A width of 0 with weight 1 makes the view take whatever width the row's fixed-size children
     * leave.
     */
    fun weighted(view: View) = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)

    fun imageFrame(context: Context, dimension: ImageDimension, image: ImageView, badge: ImageView): FrameLayout =
        FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(dp(context, dimension.width), dp(context, dimension.height)).apply {
                marginEnd = dp(context, 12)
            }
            addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val badgeSize = dp(context, 24)
            addView(badge, FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.BOTTOM or Gravity.END))
            // The badge starts hidden, and the row type's bind decides whether it is shown.
            badge.visibility = View.GONE
        }
}
