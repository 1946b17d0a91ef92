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
    val contentModifier = Modifier.fillMaxSize()
    Box(modifier = modifier) {
        val components = screenState.components
        val streaming = screenState.streams
        // Holds the participant picked from the stream overlay; while it is non-null the
        // Participants dialog is shown. Plain remember, so the pick is lost on configuration
        // change.
        val demotedState = remember { mutableStateOf<Participant?>(null) }
        // The panel is offered when either chat or members exists, since both share it.
        ScaffoldLivestreamLandscape(
            modifier = contentModifier,
            snackbarHostState = snackbarHostState,
            chatEnabled = components.isChatEnabled() || components.isMembersEnabled(),
            chatState = screenState.chat,
            components = components,
            participantList = screenState.participantList,
            indicator = displayState.indicator,
            toolbar = screenState.toolbar,
            sideEffects = sideEffects,
            streams = streaming,
            content = { focused ->
                if (streaming.hasStreams()) {
                    // The overlay appears only when there are streams.
                    StreamOverlay(
                        stream = focused,
                        multipleStreamers = screenState.isMultipleStreamers(),
                        onClick = sideEffects.streamClickCallback,
                        onSelect = { demotedState.value = it.participant }
                    )
                }
            },
            controls = {
                Row(
                    modifier = Modifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each button is drawn only when its component is present. Buttons other than
                    // members get 24dp of trailing space.
                    components.component(Component.Type.CHAT)?.let { chat ->
                        ChatButton(
                            modifier = Modifier.padding(end = 24.dp),
                            component = chat,
                            onClick = { enabled ->
                                // Chat and members share the side panel, so close the members list first
                                if (components.isEnabled(Component.Type.MEMBERS)) {
                                    sideEffects.onMembersToggle(false)
                                }
                                sideEffects.onChatToggle(enabled)
                            }
                        )
                    }
                    components.component(Component.Type.VIDEO_CAPTURE)?.let { video ->
                        VideoCaptureButton(
                            modifier = Modifier.padding(end = 24.dp),
                            component = video,
                            onClick = { enabled -> sideEffects.onVideoToggle(enabled) }
                        )
                    }
                    components.component(Component.Type.AUDIO_CAPTURE)?.let { audio ->
                        AudioCaptureButton(
                            modifier = Modifier.padding(end = 24.dp),
                            component = audio,
                            onClick = { enabled -> sideEffects.onAudioToggle(enabled) }
                        )
                    }
                    // With fill = true this spacer takes all leftover width, pinning the camera
                    // and members buttons to the right end of the row.
                    Spacer(modifier = Modifier.weight(1f, true))
                    components.component(Component.Type.FRONT_CAMERA)?.let { camera ->
                        FrontCameraButton(
                            modifier = Modifier.padding(end = 24.dp),
                            component = camera,
                            onClick = { enabled -> sideEffects.onCameraSwitch(enabled) }
                        )
                    }
                    // As the last item in the row, this button has no end padding.
                    components.component(Component.Type.MEMBERS)?.let { members ->
                        MembersButton(
                            component = members,
                            label = screenState.membersLabel,
                            onClick = { enabled ->
                                // Chat and members share the side panel, so close the chat first
                                if (components.isEnabled(Component.Type.CHAT)) {
                                    sideEffects.onChatToggle(false)
                                }
                                sideEffects.onMembersToggle(enabled)
                            }
                        )
                    }
                }
            }
        )

        // Drawn after the scaffold inside the Box, so the banner sits on top of it, centred.
        // Padding comes after widthIn, so on a wide screen the banner content is at most 400 - 2 ×
        // 16 = 368dp wide.
        if (displayState is HostState.Idle) {
            HostLivestreamBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 400.dp)
                    .align(Alignment.Center)
                    .padding(16.dp),
                onClick = { displayState.onStart() }
            )
        }

        if (displayState is HostState.StandBy) {
            // Read here because the onClick lambda is not composable and cannot read composition
            // locals itself.
            val context = LocalContext.current
            GoLiveBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 400.dp)
                    .align(Alignment.Center)
                    .padding(16.dp),
                viewers = screenState.viewingCount,
                onClick = { displayState.onGoLive(context) }
            )
        }

        // Dismissing clears the pick. Confirming requests the Audience role for the picked
        // participant's uid.
        demotedState.value?.let { state ->
            Participants(
                participant = state,
                onDismiss = { demotedState.value = null },
                onConfirm = {
                    sideEffects.onRoleChange(state.uidValue, Participant.Role.Audience())
                }
            )
        }
    }
}
