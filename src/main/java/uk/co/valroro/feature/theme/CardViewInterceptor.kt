/*
 * Registers two card color overrides, both without a fallback attribute: a stroke color on
 * MaterialCardView and a background color on CardView. Each is routed through an apply function to
 * a small extension setter.
 */
package uk.co.valroro.feature.theme

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView

internal fun OverrideScope.overrideCardView() {
    entries.add(
        ResourceEntry(
            view = MaterialCardView::class.java,
            attr = R.attr.strokeColor,
            fallbackAttr = null,
            intercept = { view, _, color -> applyCardStrokeColor(view, color) },
        )
    )
    // This numeric attr is the same one the BadgeView card background entry uses, so both entries
    // key on one attribute.
    entries.add(
        ResourceEntry(
            view = CardView::class.java,
            attr = 2130968753,
            fallbackAttr = null,
            intercept = { view, _, color -> applyCardViewBackground(view, color) },
        )
    )
}

private fun applyCardStrokeColor(
    mcv: MaterialCardView,
    @ColorInt color: Int,
) = mcv.setCardStrokeColor(color)

private fun applyCardViewBackground(
    cardView: CardView,
    @ColorInt color: Int,
) = cardView.setCardViewBackground(color)

private fun MaterialCardView.setCardStrokeColor(@ColorInt color: Int) {
    strokeColor = color
}

private fun CardView.setCardViewBackground(@ColorInt color: Int) {
    setCardBackgroundColor(color)
}
