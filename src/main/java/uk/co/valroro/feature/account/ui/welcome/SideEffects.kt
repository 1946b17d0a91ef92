/*
 * Groups the video screen's callbacks; each one defaults to a no-op.
 */
package uk.co.valroro.feature.account.ui.welcome

data class SideEffects(
    val onMuted: (Boolean) -> Unit = {},
    val onReleasePlayer: () -> Unit = {},
    val onNext: () -> Unit = {}
)
