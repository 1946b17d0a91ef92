/*
 * Maps each livestream state to a display color and a string resource id for its label, using when
 * expressions over the enum value.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import uk.co.valroro.lib.resources.R

enum class LivestreamIndicator {
    LIVE,
    STANDBY,
    ENDED;

    val color: Color
        get() = when (this) {
            LIVE -> Color.Red
            STANDBY -> Color.Red
            ENDED -> Color.Gray
        }

    /**
     * Lets lint check the Int as a string resource id.
     */
    @get:StringRes
    val label: Int
        get() = when (this) {
            LIVE -> R.string.V4
            STANDBY -> R.string.wb
            ENDED -> R.string.M2
        }
}
