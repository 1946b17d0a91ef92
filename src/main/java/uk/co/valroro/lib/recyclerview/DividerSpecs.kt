/*
 * Collects the size, color and per-side dp insets that a divider drawable is built from, with
 * chainable helpers for common setups.
 */
package uk.co.valroro.lib.recyclerview

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import uk.co.valroro.lib.color.withAlpha

class DividerSpecs(
    private val context: Context,
    private val orientation: Int
) {

    /**
     * Insets are dp and are converted to pixels when the drawable is built.
     */
    @Dimension
    var topInset: Int = 0

    @Dimension
    var bottomInset: Int = 0

    @Dimension
    var leftInset: Int = 0

    @Dimension
    var rightInset: Int = 0

    @Dimension
    var size: Int? = null

    @ColorInt
    var color: Int? = null

    /**
     * Turns the divider into plain spacing: the color becomes transparent, replacing any earlier
     * color.
     */
    fun withSize(size: Int): DividerSpecs {
        this.size = size

        // Override color
        color = ContextCompat.getColor(context, android.R.color.transparent)

        return this
    }

    fun withTranslucentColor(@ColorInt color: Int): DividerSpecs {
        this.color = color.withAlpha(0.15f)
        return this
    }

    val sizeOrDefault: Int
        get() = size ?: 1

    fun withDefaultInsets(): DividerSpecs {

        // Only the sides across the divider line get 16 dp; any other orientation value leaves the
        // insets unchanged.
        when (orientation) {
            DividerItemDecoration.HORIZONTAL -> {
                topInset = 16
                bottomInset = 16
            }

            DividerItemDecoration.VERTICAL -> {
                leftInset = 16
                rightInset = 16
            }
        }

        return this
    }

}
