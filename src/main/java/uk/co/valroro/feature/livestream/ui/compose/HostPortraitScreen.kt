/*
 * Lays out the host's portrait livestream screen: a portrait scaffold that shows the streams, a
 * footer with an optional comment button and a row of controls, and overlays picked from the
 * current state. Two pieces of remembered local state track the scaffold's keyboard flag and the
 * participant awaiting demotion; every other action goes to the LivestreamScreenSideEffects
 * callbacks. An Idle host state shows a banner whose click calls enterStandBy, and StandBy shows
 * one that calls goLive with the current context. Overlays are composed in one Box after the
 * scaffold, so they draw above it.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import uk.co.valroro.compose.molecule.ModalBottomSheet
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.feature.livestream.domain.Participant

/**
 * Bottom sheet for editing participant roles. Dismissing it and picking a role both report false
 * through showParticipants, so a role change closes the sheet right after
 * updateParticipantRoleCallback runs.
 */
@Composable
private fun ModalBottomSheetParticipants(
    participantList: ParticipantList,
    updateParticipantRoleCallback: (Int, Participant.Role) -> Unit,
    showParticipants: (Boolean) -> Unit
) {
  val colorsScheme = LocalLivestreamColorScheme.current
  ModalBottomSheet(
      containerColor = colorsScheme.primaryColor, onDismissRequest = { showParticipants(false) }) {
        ParticipantRoleEditor(
            participantList = participantList,
            textColor = colorsScheme.onPrimaryColor,
            backgroundColor = colorsScheme.primaryColor,
            accentColor = colorsScheme.errorColor) { userId, role ->
              updateParticipantRoleCallback(userId, role)
              showParticipants(false)
            }
      }
}

@Composable
fun HostPortraitScreen(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostStateWrapper,
    screenState: LivestreamScreenState,
    displayState: HostState,
    sideEffects: LivestreamScreenSideEffects
) {

  // Remembered so it survives recomposition. Despite its name, it drives the scaffold's
  // keyboardOpen flag: the comment button sets it true and onDismissKeyboard sets it false.
  val showParticipants = remember { mutableStateOf(false) }

  // Holds the participant picked through a stream overlay. While it is non-null the demote sheet
  // is shown, and onDismiss resets it to null.
  val participantToDemote: MutableState<Participant?> = remember { mutableStateOf(null) }

  val livestreamComponents = screenState.componentsState
  val streams = screenState.streams
  val state = displayState.indicator
  // Reading value here makes HostPortraitScreen recompose whenever the flag changes.
  val showParticipantsTmp = showParticipants.value
  Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    scaffoldLivestreamPortrait(
        modifier = Modifier,
        snackbarHostState = snackbarHostState,
        screenState = screenState,
        indicator = state,
        sideEffects = sideEffects,
        keyboardOpen = showParticipantsTmp,
        onDismissKeyboard = { showParticipants.value = false },
        streamContent = {
          if (streams.list.isEmpty()) return@scaffoldLivestreamPortrait

          val onStreamClick = sideEffects.streamClickCallback
          val multipleStreams = screenState.multipleStreamersEnabled
          StreamOverlay(
              stream = it,
              isSelected = multipleStreams,
              onStreamClick = onStreamClick,
              onStreamSelect = { participantToDemote.value = it.participant })
        },
        footer = {
          Column(modifier = Modifier) {
            // The comment button is added only when chat is enabled. Otherwise the footer holds
            // just the controls row.
            if (livestreamComponents.isChatEnabled()) {
              AddCommentButton(
                  modifier =
                      Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp),
                  enabled = true,
                  onClick = { showParticipants.value = true })
            }
            controlButtonsRow(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                components = livestreamComponents,
                viewers = screenState.viewingLabel(),
                sideEffects = sideEffects)
          }
        })

    // This sheet's visibility comes from componentsState rather than local state. Closing it goes
    // through showMembersCallback(false), the same callback the members button calls.
    if (screenState.componentsState.isMembersEnabled()) {
      ModalBottomSheetParticipants(
          participantList = screenState.participantList,
          updateParticipantRoleCallback = sideEffects.changeRoleCallback,
          showParticipants = sideEffects.showMembersCallback)
    }

    // Smart cast lets enterStandBy be called on the Idle state captured in this composition.
    if (displayState is HostState.Idle) {
      NotifyMembersBanner(modifier = Modifier.align(Alignment.Center).padding(16.dp)) {
        displayState.enterStandBy()
      }
    }

    if (displayState is HostState.StandBy) {
      // Read during composition because LocalContext can't be read inside the click lambda.
      val context = LocalContext.current
      val viewingCount = screenState.viewing
      GoLiveBanner(
          modifier = Modifier.align(Alignment.Center).padding(16.dp), subscriberCount = viewingCount) {
            displayState.goLive(context)
          }
    }

    // The demote sheet exists only while a participant is held. onDemote sends that participant's
    // uid with a new Audience role through changeRoleCallback.
    participantToDemote.value?.let { participant ->
      ModalBottomSheetDemoteParticipant(
          participant = participant,
          onDismiss = { participantToDemote.value = null },
          onDemote = {
            sideEffects.changeRoleCallback.invoke(participant.uid, Participant.Role.Audience())
          })
    }
  }
}

/**
 * Builds the controls in a fixed order: chat, video capture, audio capture, front camera, members.
 * When getComponent returns null, that button is left out, and SpaceBetween spreads the remaining
 * buttons across the width.
 */
@Composable
private fun controlButtonsRow(
    modifier: Modifier,
    components: Components,
    viewers: String,
    sideEffects: LivestreamScreenSideEffects
) {
  Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically) {
        components.getComponent(Component.Type.CHAT)?.let {
          SimpleIconButton(component = it) { enabled -> sideEffects.toggleChatCallback(enabled) }
        }
        components.getComponent(Component.Type.VIDEO_CAPTURE)?.let {
          SwitchIconButton(component = it) { enabled -> sideEffects.toggleCameraCallback(enabled) }
        }

        components.getComponent(Component.Type.AUDIO_CAPTURE)?.let {
          HighlightedIconButton(component = it) { enabled ->
            sideEffects.toggleMicrophoneCallback(enabled)
          }
        }

        components.getComponent(Component.Type.FRONT_CAMERA)?.let {
          TintedIconButton(component = it) { enabled ->
            sideEffects.toggleCameraModeCallback(enabled)
          }
        }
        // Shows the viewingLabel() text and passes its boolean straight to showMembersCallback.
        components.getComponent(Component.Type.MEMBERS)?.let {
          LivestreamButton(component = it, text = viewers) { show ->
            sideEffects.showMembersCallback(show)
          }
        }
      }
}
