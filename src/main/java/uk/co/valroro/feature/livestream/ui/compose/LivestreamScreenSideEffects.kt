/*
 * Bundles the livestream screen's event handlers into one immutable value, so a composable takes
 * them all as one parameter; each defaults to a no-op, so callers set only those they handle.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

/**
 * Compose treats these properties as unchanging, which allows skipping recomposition when an equal
 * instance is passed; data-class equality compares lambdas by instance, so reusing the same
 * lambdas keeps instances equal.
 */
@Immutable
data class LivestreamScreenSideEffects(
    val toggleChatCallback: (Boolean) -> Unit = {},
    val raiseHandCallback: (Boolean) -> Unit = {},
    val showMembersCallback: (Boolean) -> Unit = {},
    val submitMessageCallback: (String) -> Unit = {},
    val toggleMicrophoneCallback: (Boolean) -> Unit = {},
    val toggleCameraCallback: (Boolean) -> Unit = {},
    val toggleCameraModeCallback: (Boolean) -> Unit = {},
    val close: () -> Unit = {},
    val onBottomBarPositioned: (Offset) -> Unit = {},
    val openPaywallCallback: (List<SubscriptionPlan>) -> Unit = {},
    val cameraPermissionGranted: (Boolean) -> Unit = {},
    val recordAudioPermissionGranted: (Boolean) -> Unit = {},
    val showSettings: () -> Unit = {},
    val streamClickCallback: (Stream) -> Unit = {},
    val changeRoleCallback: (Int, Participant.Role) -> Unit = { _, _ -> },
)
