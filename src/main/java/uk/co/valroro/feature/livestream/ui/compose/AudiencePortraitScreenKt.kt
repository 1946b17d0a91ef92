/*
 * Renders the portrait livestream screen for a viewer, with one of two control layouts depending
 * on whether the viewer is a co-host. AudiencePortraitScreen wraps scaffoldLivestreamPortrait in a
 * Box and holds one local flag, which the add-comment button sets and the scaffold's keyboard
 * dismissal clears. When the screen state carries stream info, a centred StreamBanner is drawn
 * over the scaffold. Both private control builders read the same Components, draw a button only
 * for component types that getComponent returns, and route each toggle to its callback in
 * LivestreamScreenSideEffects.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier goes on the outer Box, and the scaffold gets a fresh Modifier, so sizing
 * and padding from the caller are applied once, around both the scaffold and the banner.
 */
@Composable
fun AudiencePortraitScreen(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostStateWrapper,
    screenState: LivestreamScreenState,
    audienceState: AudienceState,
    sideEffects: LivestreamScreenSideEffects,
    streamOverlay: @Composable BoxScope.(stream: Stream) -> Unit,
) {
    Box(modifier = modifier) {
        // Kept with remember, so it survives recomposition but is lost on configuration change.
        // The add-comment button is the only thing that sets it to true, and onDismissKeyboard is
        // the only thing that resets it.
        var showStreamInfo by remember { mutableStateOf(false) }
        // The flag is passed as keyboardOpen, so tapping add-comment opens the keyboard through
        // the scaffold instead of through a callback in sideEffects.
        scaffoldLivestreamPortrait(
            modifier = Modifier,
            snackbarHostState = snackbarHostState,
            screenState = screenState,
            indicator = audienceState.toIndicator,
            sideEffects = sideEffects,
            keyboardOpen = showStreamInfo,
            onDismissKeyboard = { showStreamInfo = false },
            streamContent = streamOverlay,
        ) {
            // Co-hosts get the capture controls, other viewers the raise-hand row
            if (audienceState.isCoHost) {
                // The add-comment button is enabled from chatState.isActive, while its visibility
                // inside the column is decided separately by components.isChatEnabled().
                controlsColumn(
                    modifier = Modifier.padding(16.dp),
                    components = screenState.componentsState,
                    label = screenState.viewingLabel(),
                    sideEffects = sideEffects,
                    enabled = screenState.chatState.isActive,
                    onClick = { showStreamInfo = true },
                )
            } else {
                controlsRow(
                    modifier = Modifier.padding(16.dp),
                    components = screenState.componentsState,
                    label = screenState.viewingLabel(),
                    sideEffects = sideEffects,
                    enabled = screenState.chatState.isActive,
                    onClick = { showStreamInfo = true },
                )
            }
        }
        // Declared after the scaffold inside the same Box, so the banner is drawn on top of it. It
        // is shown only while streamInfo is non-null.
        screenState.streamInfo?.let { streamInfoState ->
            StreamBanner(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.Center),
                streamInfo = streamInfoState,
                audienceState = audienceState,
            )
        }
    }
}

@Composable
private fun controlsColumn(
    modifier: Modifier,
    components: Components,
    label: String,
    sideEffects: LivestreamScreenSideEffects,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // In the co-host layout, the add-comment button is left out entirely when chat is disabled
        // in components. The viewer row, by contrast, always shows it.
        if (components.isChatEnabled()) {
            AddCommentButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                enabled = enabled,
                onClick = onClick,
            )
        }

        // SpaceBetween spreads whichever buttons exist across the full width. For example, with
        // only CHAT and MEMBERS present, they sit at the two edges.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Every button below follows this pattern: a missing component type yields null, and
            // that button is simply not composed.
            components.getComponent(Component.Type.CHAT)?.let { component ->
                SimpleIconButton(
                    component = component,
                    onToggle = { sideEffects.toggleChatCallback(it) },
                )
            }
            components.getComponent(Component.Type.VIDEO_CAPTURE)?.let { component ->
                SwitchIconButton(
                    component = component,
                    onToggle = { sideEffects.toggleCameraCallback(it) },
                )
            }
            components.getComponent(Component.Type.AUDIO_CAPTURE)?.let { component ->
                HighlightedIconButton(
                    component = component,
                    onToggle = { sideEffects.toggleMicrophoneCallback(it) },
                )
            }
            components.getComponent(Component.Type.FRONT_CAMERA)?.let { component ->
                TintedIconButton(
                    component = component,
                    onToggle = { sideEffects.toggleCameraModeCallback(it) },
                )
            }
            // MEMBERS has no toggle. It only shows the viewing label computed by the caller.
            components.getComponent(Component.Type.MEMBERS)?.let { component ->
                LivestreamButton(
                    component = component,
                    text = label,
                )
            }
        }
    }
}

/**
 * Used for non-co-host viewers, and offers raise-hand instead of camera and microphone controls.
 */
@Composable
private fun controlsRow(
    modifier: Modifier,
    components: Components,
    label: String,
    sideEffects: LivestreamScreenSideEffects,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the comment button all the width left over after the trailing button
        // group has been measured.
        AddCommentButton(
            modifier = Modifier.weight(1f),
            enabled = enabled,
            onClick = onClick,
        )

        // spacedBy(8dp) puts a fixed gap between the buttons that are present. No gap is added for
        // missing ones.
        Row(
            modifier = Modifier.padding(start = 8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            components.getComponent(Component.Type.CHAT)?.let { component ->
                SimpleIconButton(
                    component = component,
                    onToggle = { sideEffects.toggleChatCallback(it) },
                )
            }
            // Forwards the toggle value to raiseHandCallback unchanged.
            components.getComponent(Component.Type.RAISE_HAND)?.let { component ->
                TokenIconButton(
                    component = component,
                    onToggle = { sideEffects.raiseHandCallback(it) },
                )
            }
            components.getComponent(Component.Type.MEMBERS)?.let { component ->
                LivestreamButton(
                    component = component,
                    text = label,
                )
            }
        }
    }
}
