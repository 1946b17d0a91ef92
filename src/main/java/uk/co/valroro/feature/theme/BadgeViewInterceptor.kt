/*
 * Registers two color overrides for BadgeView, one for its content tint and one for its card
 * background, by appending ResourceEntry records to the scope's entries list. Both fall back to
 * R.attr.badgeDefaultColor. Each intercept lambda ignores its middle argument and forwards the
 * resolved color to a one-line private setter.
 */
package uk.co.valroro.feature.theme

import androidx.annotation.ColorInt
import uk.co.valroro.lib.design.R
import uk.co.valroro.lib.design.badge.BadgeView

internal fun OverrideScope.overrideBadgeView() {
    entries.add(
        ResourceEntry(
            view = BadgeView::class.java,
            attr = R.attr.badgeContentTint,
            fallbackAttr = R.attr.badgeDefaultColor,
            intercept = { view, _, color -> applyContentTint(view, color) },
        )
    )
    entries.add(
        ResourceEntry(
            view = BadgeView::class.java,
            attr = 2130968753,
            fallbackAttr = R.attr.badgeDefaultColor,
            intercept = { view, _, color -> applyCardBackground(view, color) },
        )
    )
}

private fun applyCardBackground(
    bv: BadgeView,
    @ColorInt color: Int,
) = bv.setCardBackgroundColor(color)

private fun applyContentTint(
    bv: BadgeView,
    @ColorInt color: Int,
) = bv.setContentTint(color)
