/*
 * Lays out the host's landscape livestream screen: a scaffold holding the focused stream and a
 * footer of control buttons, with state-dependent banners and a demotion sheet drawn over it
 * inside one Box. Each footer button and stream action hands the user's intent to a callback in
 * sideEffects rather than changing state here. The only local state is the participant picked for
 * demotion, which the stream overlay sets and the bottom sheet reads and clears. The chat and
 * members toggles each switch the other off before turning themselves on, so the two panels are
 * not left open together.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import uk.co.valroro.feature.livestream.domain.Participant

@Composable
internal fun HostLandscapeScreen(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostStateWrapper,
    screenState: LivestreamScreenState,
    displayState: HostState,
    sideEffects: LivestreamScreenSideEffects
) {
    // A fresh Modifier rather than the caller's, so the caller's sizing and padding apply once to
    // the outer Box while the scaffold simply fills that box.
    val contentModifier = Modifier.fillMaxSize()
    Box(modifier = modifier) {
        val components = screenState.components
        val streaming = screenState.streams
        // Holds the participant chosen for demotion; null means no sheet is shown. remember keeps
        // the choice across recompositions until onDismiss resets it.
        val demotedState = remember { mutableStateOf<Participant?>(null) }
        // isExpanded is true as soon as either the chat or the members component reports enabled,
        // and false only when both are off.
        snackbarLandscapeScaffold(
            modifier = contentModifier,
            snackbarHostState = snackbarHostState,
            isExpanded = components.isChatEnabled() || components.isMembersEnabled(),
            chatState = screenState.chatState,
            components = components,
            participantList = screenState.participantList,
            livestreamState = displayState.indicator,
            menuModel = screenState.toolbar,
            sideEffects = sideEffects,
            streams = streaming,
            streamContent = { focused ->
                if (streaming.list.isNotEmpty()) {
                    // Drawn only when at least one stream exists; with an empty list the stream
                    // slot stays blank. Selecting a stream stores its participant, which opens the
                    // demotion sheet below.
                    StreamOverlay(
                        stream = focused,
                        isSelected = screenState.multipleStreamersEnabled,
                        onStreamClick = sideEffects.streamClickCallback,
                        onStreamSelect = { demotedState.value = it.participant }
                    )
                }
            },
            footer = {
                Row(
                    modifier = Modifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each footer button appears only when getComponent finds that component, so a
                    // missing type simply drops its button from the row.
                    components.getComponent(Component.Type.CHAT)?.let { chat ->
                        SimpleIconButton(
                            modifier = Modifier.padding(end = 24.dp),
                            component = chat,
                            onToggle = { enabled ->
                                // Chat and members share the side panel, so close the members list first
                                if (components.isComponentEnabled(Component.Type.MEMBERS)) {
                                    sideEffects.showMembersCallback(false)
                                }
                                sideEffects.toggleChatCallback(enabled)
                            }
                        )
                    }
                    components.getComponent(Component.Type.VIDEO_CAPTURE)?.let { video ->
                        SwitchIconButton(
                            modifier = Modifier.padding(end = 24.dp),
                            component = video,
                            onToggle = { enabled -> sideEffects.toggleCameraCallback(enabled) }
                        )
                    }
                    components.getComponent(Component.Type.AUDIO_CAPTURE)?.let { audio ->
                        HighlightedIconButton(
                            modifier = Modifier.padding(end = 24.dp),
                            component = audio,
                            onToggle = { enabled -> sideEffects.toggleMicrophoneCallback(enabled) }
                        )
                    }
                    // With fill set to true the weighted Spacer takes all leftover width, pushing
                    // the front-camera and members buttons to the right end of the row.
                    Spacer(modifier = Modifier.weight(1f, true))
                    components.getComponent(Component.Type.FRONT_CAMERA)?.let { camera ->
                        TintedIconButton(
                            modifier = Modifier.padding(end = 24.dp),
                            component = camera,
                            onToggle = { enabled -> sideEffects.toggleCameraModeCallback(enabled) }
                        )
                    }
                    components.getComponent(Component.Type.MEMBERS)?.let { members ->
                        LivestreamButton(
                            component = members,
                            text = screenState.viewingLabel(),
                            onToggle = { enabled ->
                                // Chat and members share the side panel, so close the chat first
                                if (components.isComponentEnabled(Component.Type.CHAT)) {
                                    sideEffects.toggleChatCallback(false)
                                }
                                sideEffects.showMembersCallback(enabled)
                            }
                        )
                    }
                }
            }
        )

        // The is check smart-casts displayState, which is what allows enterStandBy to be called on
        // it; tapping this banner asks the state to move to stand-by.
        if (displayState is HostState.Idle) {
            NotifyMembersBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 400.dp)
                    .align(Alignment.Center)
                    .padding(16.dp),
                onClick = { displayState.enterStandBy() }
            )
        }

        if (displayState is HostState.StandBy) {
            // The context is read here during composition and captured by the click lambda,
            // because composition locals cannot be read inside the onClick callback itself.
            val context = LocalContext.current
            GoLiveBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 400.dp)
                    .align(Alignment.Center)
                    .padding(16.dp),
                subscriberCount = screenState.viewing,
                onClick = { displayState.goLive(context) }
            )
        }

        // The sheet stays on screen while a participant is stored. onDemote only requests the
        // Audience role through changeRoleCallback and does not clear demotedState itself; the
        // sheet closes only when onDismiss sets it back to null.
        demotedState.value?.let { state ->
            ModalBottomSheetDemoteParticipant(
                participant = state,
                onDismiss = { demotedState.value = null },
                onDemote = {
                    sideEffects.changeRoleCallback(state.uid, Participant.Role.Audience())
                }
            )
        }
    }
}
