/*
 * Lays out the landscape livestream screen for a viewer. A full-size scaffold holds the streams,
 * chat, participant list and toolbar, with a footer row of controls, and a stream info banner is
 * drawn on top when one exists. The footer is chosen from audienceState.isCoHost: co-hosts get
 * camera and microphone controls, while other viewers get a raise-hand button. Each button appears
 * only when componentsState returns a component of its type, and each toggle forwards its value to
 * one callback in sideEffects.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The scaffold is emitted before the banner, so the banner draws above it. The banner overrides
 * the Box's TopStart alignment with its own Center alignment.
 */
@Composable
internal fun livestreamLandscapeScreen(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostStateWrapper,
    screenState: LivestreamScreenState,
    audienceState: AudienceState,
    sideEffects: LivestreamScreenSideEffects,
    streamOverlay: @Composable BoxScope.(Stream) -> Unit,
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart,
) {
    // componentsState is read once and drives both the chat expansion flag and the footer buttons.
    val componentsState = screenState.componentsState
    // isExpanded follows isChatEnabled(), so the chat panel opens and closes as the chat component
    // changes.
    snackbarLandscapeScaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = snackbarHostState,
        isExpanded = componentsState.isChatEnabled(),
        chatState = screenState.chatState,
        components = componentsState,
        participantList = screenState.participantList,
        livestreamState = audienceState.toIndicator,
        menuModel = screenState.toolbar,
        sideEffects = sideEffects,
        streams = screenState.streams,
        streamContent = streamOverlay,
        footer = {
            when {
                // The when is evaluated inside the footer lambda, so a change in isCoHost swaps
                // the control set on the next recomposition.
                audienceState.isCoHost -> hostControlsContent(componentsState, sideEffects, screenState)
                else -> audienceControlsContent(componentsState, sideEffects, screenState)
            }
        },
    )

    // When streamInfo is null, no banner is shown.
    screenState.streamInfo?.let { streamInfoState ->
        StreamBanner(
            Modifier
                .padding(16.dp)
                .wrapContentSize()
                .align(Alignment.Center),
            streamInfoState,
            audienceState,
        )
    }
}

@Composable
private fun audienceControlsContent(
    components: Components,
    sideEffects: LivestreamScreenSideEffects,
    screenState: LivestreamScreenState,
) = Row(
    verticalAlignment = Alignment.CenterVertically,
) {
    // This weighted spacer takes all free width and pushes the audience buttons to the trailing
    // edge.
    Spacer(modifier = Modifier.weight(1f))

    Row(
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // A null component simply omits its button. spacedBy only spaces the children that are
        // present, so a missing button leaves no gap.
        components.getComponent(Component.Type.RAISE_HAND)?.let { component ->
            TokenIconButton(
                component = component,
                onToggle = { sideEffects.raiseHandCallback(it) },
            )
        }
        components.getComponent(Component.Type.CHAT)?.let { component ->
            SimpleIconButton(
                component = component,
                onToggle = { sideEffects.toggleChatCallback(it) },
            )
        }
        // The members button has no toggle and only shows the viewing label as its text.
        components.getComponent(Component.Type.MEMBERS)?.let { component ->
            LivestreamButton(
                component = component,
                text = screenState.viewingLabel(),
            )
        }
    }
}

@Composable
private fun hostControlsContent(
    components: Components,
    sideEffects: LivestreamScreenSideEffects,
    screenState: LivestreamScreenState,
) = Row(
    verticalAlignment = Alignment.CenterVertically,
) {
    // The capture controls sit at the leading edge.
    Row(
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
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
    }

    // This spacer separates the capture group from the chat and members group on the right.
    Spacer(modifier = Modifier.weight(1f))

    Row(
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // These chat and members buttons match the audience footer, so both roles share the same
        // trailing controls.
        components.getComponent(Component.Type.CHAT)?.let { component ->
            SimpleIconButton(
                component = component,
                onToggle = { sideEffects.toggleChatCallback(it) },
            )
        }
        components.getComponent(Component.Type.MEMBERS)?.let { component ->
            LivestreamButton(
                component = component,
                text = screenState.viewingLabel(),
            )
        }
    }
}
