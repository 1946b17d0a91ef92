package uk.co.valroro.feature.post.ui.home.adapter

import android.content.Context
import android.view.View
import com.google.android.material.card.MaterialCardView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import uk.co.valroro.feature.post.R as PostR
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.color.withAlpha

/**
 * Shared look of the home screen's carousel cards (posts, events and groups).
 */
internal object HomeCardUtil {

    /**
     * Paints a card in the family's colours: its background, and its outline in the detail colour
     * at 15% alpha. A root that is not a card only gets the background colour.
     */
    fun styleCard(root: View, colorFamily: ColorFamily) {
        if (root is MaterialCardView) {
            root.setCardBackgroundColor(colorFamily.backgroundColor)
            root.strokeColor = colorFamily.detailColor.withAlpha(0.15f)
            root.strokeWidth = root.resources.displayMetrics.density.toInt().coerceAtLeast(1)
        } else {
            root.setBackgroundColor(colorFamily.backgroundColor)
        }
    }

    fun applyCardColors(root: View, colorFamily: ColorFamily) = styleCard(root, colorFamily)

    /**
     * Rounds the given corners of a card image with the card's own corner radius, so the image
     * follows the card's outline.
     */
    fun roundedCorners(context: Context, cornerType: RoundedCornersTransformation.CornerType): RoundedCornersTransformation {
        val radius = context.resources.getDimensionPixelSize(PostR.dimen.home_card_corner_radius)
        return RoundedCornersTransformation(radius, 0, cornerType)
    }
}
