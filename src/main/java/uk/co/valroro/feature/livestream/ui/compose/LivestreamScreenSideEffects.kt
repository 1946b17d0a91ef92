package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

@Immutable
data class LivestreamScreenSideEffects(
    val onToggleChat: (Boolean) -> Unit = {},
    val onRaiseHand: (Boolean) -> Unit = {},
    val onShowMembers: (Boolean) -> Unit = {},
    val onSubmitMessage: (String) -> Unit = {},
    val onToggleMicrophone: (Boolean) -> Unit = {},
    val onToggleCamera: (Boolean) -> Unit = {},
    val onToggleCameraMode: (Boolean) -> Unit = {},
    val onClose: () -> Unit = {},
    val onBottomBarPositioned: (Offset) -> Unit = {},
    val onOpenPaywall: (List<SubscriptionPlan>) -> Unit = {},
    val onCameraPermissionGranted: (Boolean) -> Unit = {},
    val onRecordAudioPermissionGranted: (Boolean) -> Unit = {},
    val onShowSettings: () -> Unit = {},
    val onStreamClick: (Stream) -> Unit = {},
    val onChangeRole: (Int, Participant.Role) -> Unit = { _, _ -> },
)
