/*
 * Shared corner radius sizes in dp; the dialogs here use only the small one.
 */
package uk.co.valroro.compose.atom

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object RadiusTokens {
    val smallRadius: Dp = 5.dp
    val mediumRadius: Dp = 8.dp
    val largeRadius: Dp = 12.dp
}
