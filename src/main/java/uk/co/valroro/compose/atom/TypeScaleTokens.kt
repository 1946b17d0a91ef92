/*
 * Shared font sizes in sp, listed largest first; titleSmall at 15sp falls between bodyLarge and
 * labelLarge.
 */
package uk.co.valroro.compose.atom

import androidx.compose.ui.unit.sp

object TypeScaleTokens {
    val displaySize = 34.sp
    val headlineLargeSize = 28.sp
    val headlineSmallSize = 22.sp
    val titleLargeSize = 20.sp
    val titleMediumSize = 18.sp
    val bodyLargeSize = 16.sp
    val titleSmallSize = 15.sp
    val labelLargeSize = 14.sp
    val labelMediumSize = 13.sp
    val labelSmallSize = 12.sp
}
