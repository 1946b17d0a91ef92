/*
 * Gives attachment cards a flat look: the post background colour, no elevation, and a one-dp
 * outline in the post detail colour drawn at reduced alpha.
 */
package uk.co.valroro.feature.attachment.ui

import android.content.res.ColorStateList
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.google.android.material.card.MaterialCardView
import kotlin.math.roundToInt
import uk.co.valroro.feature.theme.ThemeColor

object AttachmentCardStyles {
    /**
     * Alpha on the 0–255 scale that withAlpha takes, so 51 is about 20% opacity.
     */
    private const val strokeAlpha = 51.0

    fun MaterialCardView.applyStyle() {
        setCardBackgroundColor(ThemeColor.POST_BACKGROUND.colorInt(context))
        cardElevation = 0f
        strokeWidth = with(Density(context)) { 1.dp.roundToPx() }
        strokeColor = ColorStateList
            .valueOf(ThemeColor.POST_DETAIL.colorInt(context))
            .withAlpha(strokeAlpha.roundToInt())
            .defaultColor
    }
}
