/*
 * Renders the livestream screen with Jetpack Compose. renderLivestreamViewModelScreen connects a
 * LivestreamViewModel to the UI. It prepares the model once and releases it on dispose. It merges
 * the model's state with runtime permission state and builds the side-effect callbacks. It also
 * turns the model's event flows into snackbars on one shared host. renderLivestreamStateScreen
 * draws from a state alone: a loading view, or an audience or host screen chosen by role, then by
 * permissions and screen orientation. Both the back press and the close button raise a leave
 * confirmation, and leaving turns the back handler off before calling onLeave.
 */
package uk.co.valroro.feature.livestream.ui.compose

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.FlowCollector
import uk.co.valroro.compose.AppTheme
import uk.co.valroro.compose.colorWindowBars
import uk.co.valroro.compose.molecule.ProgressIndicator
import uk.co.valroro.compose.runtime.ObserveAsEvents
import uk.co.valroro.feature.livestream.compose.atom.LocalLivestreamColorScheme
import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan
import uk.co.valroro.lib.resources.R

@Composable
fun renderLivestreamViewModelScreen(
    modifier: Modifier = Modifier,
    model: LivestreamViewModel = hiltViewModel<LivestreamViewModel>(),
    onOpenParticipants: (streamId: Long, streamTitle: String) -> Unit = { _, _ -> },
    onLeave: () -> Unit = {},
    onPaywall: (List<SubscriptionPlan>) -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on Unit, so prepare runs once when the screen enters composition, not on each
    // recomposition, with the context from that first composition.
    LaunchedEffect(Unit) {
        model.prepare(context)
    }

    // Controls the leave confirmation. A back press or effects.close sets it, and
    // onPromptDismissed clears it.
    var showDialog by remember {
        mutableStateOf(false)
    }

    // Collection pauses while the lifecycle is below STARTED, so state is not gathered while the
    // screen is in the background.
    val state = model.screenStateState.collectAsStateWithLifecycle()

    // Cleared only when the user confirms leaving, so the back handler stops catching presses and
    // cannot reopen the dialog during navigation away.
    var backHandlerEnabled by remember { mutableStateOf(true) }

    val recordAudioPermissionState = rememberPermissionState(Manifest.permission.RECORD_AUDIO)
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    // The model's permission fields are replaced on every recomposition by the locally tracked
    // permission states. All screens below read permissions only from actualState, so a grant
    // shows up without a round trip through the model.
    val actualState = state.value.copy(
        recordAudioPermission = recordAudioPermissionState.permissionState,
        cameraPermission = cameraPermissionState.permissionState
    )

    val snackbarHostState = remember { SnackbarHostStateWrapper() }
    // Back presses open the leave confirmation instead of leaving directly
    BackHandler(backHandlerEnabled) {
        showDialog = true
    }

    // Rebuilt on each recomposition. Each callback only forwards to the model, the permission
    // trackers, the caller's onPaywall, or the dialog flag.
    val sideEffects =
        LivestreamScreenSideEffects(
            toggleChatCallback = { model.setChatVisible(it) },
            raiseHandCallback = { model.toggleHandRaised(it) },
            showMembersCallback = { model.setMembersVisible(it) },
            submitMessageCallback = { model.sendChatMessage(it) },
            toggleMicrophoneCallback = { model.setMicrophoneEnabled(it) },
            toggleCameraCallback = { model.setVideoEnabled(it) },
            toggleCameraModeCallback = { model.switchCamera() },
            close = { showDialog = true },
            openPaywallCallback = onPaywall,
            cameraPermissionGranted = { cameraPermissionState.updatePermissionState(it) },
            recordAudioPermissionGranted = { recordAudioPermissionState.updatePermissionState(it) },
            showSettings = {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            },
            streamClickCallback = { model.routeStream(it) },
            changeRoleCallback = { participantId, role ->
                if (state.value.multipleStreamersEnabled) {
                    // state.value is read when the callback runs, not when it was built, so the
                    // check uses the latest multipleStreamersEnabled. When the flag is off, role
                    // change requests are dropped silently.
                    model.changeParticipantRole(participantId, role)
                }
            },
        )

    // Keyed on model, so release runs when the screen leaves composition, or before re-running if
    // a different model instance is passed.
    DisposableEffect(model) {
        onDispose {
            model.release()
        }
    }

    // Shared by both error streams
    val errorCollector = remember {
        // Any shown snackbar is dismissed first, so the newest error takes its place rather than
        // sitting behind an older message.
        FlowCollector<String> {
            snackbarHostState.dismissCurrentSnackbar()
            snackbarHostState.delegate.showSnackbar(ErrorSnackbar(it))
        }
    }
    // Both RTC and stream errors use the same collector, so they appear and replace each other the
    // same way.
    ObserveAsEvents(model.rtcErrorFlow, errorCollector)
    ObserveAsEvents(model.streamErrorFlow, errorCollector)

    // Remembered per context. Strings are resolved when each event arrives, not when the collector
    // is built.
    val statusCollector = remember(context) {
        FlowCollector<Boolean> { visible ->
            if (visible) {
                val message = context.getString(R.string.livestream_status_message)
                snackbarHostState.dismissCurrentSnackbar()
                snackbarHostState.showSnackbarWithAction(
                    MessageSnackbar(message, context.getString(R.string.dismiss)),
                    { snackbarHostState.dismissCurrentSnackbar() },
                )
            } else {
                // False dismisses whatever snackbar is current, which may not be the status
                // message.
                snackbarHostState.dismissCurrentSnackbar()
            }
        }
    }
    ObserveAsEvents(model.booleanFlow, statusCollector)

    val roleCollector = remember(context) {
        // Becoming Audience only clears the current snackbar. Becoming CoHost shows the co-host
        // notice with a dismiss action.
        FlowCollector<Participant.Role> { role ->
            when (role) {
                is Participant.Role.Audience -> snackbarHostState.dismissCurrentSnackbar()
                is Participant.Role.CoHost -> {
                    val message = context.getString(R.string.livestream_cohost_message)
                    snackbarHostState.dismissCurrentSnackbar()
                    snackbarHostState.showSnackbarWithAction(
                        MessageSnackbar(message, context.getString(R.string.dismiss)),
                        { snackbarHostState.dismissCurrentSnackbar() },
                    )
                }
            }
        }
    }
    ObserveAsEvents(model.roleFlow, roleCollector)

    // Keyed on model as well, because the Accept action calls into it.
    val joinRequestCollector = remember(context, model) {
        FlowCollector<Participant> { participant ->
            if (participant.raisedHand) {
                val message = context.getString(R.string.livestream_participant_request, participant.name)
                // Unlike the other collectors, this one does not dismiss the current snackbar
                // before showing the request.
                snackbarHostState.showSnackbarWithAction(
                    BoldActionSnackbar(message, context.getString(R.string.accept)),
                    {
                        // Accepting promotes the participant to CoHost by uid. This calls the
                        // model directly, so it skips the multipleStreamersEnabled check that
                        // changeRoleCallback applies.
                        model.changeParticipantRole(participant.uid, Participant.Role.CoHost)
                        snackbarHostState.dismissCurrentSnackbar()
                    },
                )
            } else {
                // A participant whose hand is no longer raised dismisses the current snackbar,
                // whichever one it is.
                snackbarHostState.dismissCurrentSnackbar()
            }
        }
    }
    ObserveAsEvents(model.participantFlow, joinRequestCollector)

    // Runs on every recomposition. It clears snackbars whenever actualState is in a state where
    // none should stay visible.
    dismissSnackbarEffect(actualState, snackbarHostState)
    colorWindowBars(LocalLivestreamColorScheme.current.primaryColor)
    AppTheme {
        // The dialog is composed next to the screen, not in place of it, so the stream keeps
        // rendering under the prompt.
        if (showDialog) {
            showOnCloseScreen(
                displayState = actualState.displayState,
                onPostStream = onOpenParticipants,
                closePage = {
                    backHandlerEnabled = false
                    onLeave()
                },
                onPromptDismissed = { showDialog = false },
            )
        }
        // The same wrapper that the flow collectors write to is passed down, so their snackbars
        // appear in the rendered layout.
        renderLivestreamStateScreen(modifier.fillMaxSize(), actualState, sideEffects, snackbarHostState)
    }
}

/**
 * Default effects and a freshly remembered wrapper let this render from a LivestreamScreenState
 * alone. With those defaults every action is a no-op.
 */
@Composable
fun renderLivestreamStateScreen(
    modifier: Modifier = Modifier,
    screenState: LivestreamScreenState,
    effects: LivestreamScreenSideEffects = LivestreamScreenSideEffects(),
    wrapper: SnackbarHostStateWrapper = remember { SnackbarHostStateWrapper() },
) {
    val livestreamColors = LocalLivestreamColorScheme.current
    Surface(modifier = modifier, color = livestreamColors.primaryColor) {
        when (val displayState = screenState.displayState) {
            LivestreamDisplayState.Loading -> {
                // The caller's modifier is reused here with the secondary background. The close
                // button stays available while loading, so the user can still leave.
                Box(
                    modifier =
                        modifier.background(
                            livestreamColors.secondaryColor,
                            RectangleShape,
                        ),
                ) {
                    CloseButton(Modifier.padding(16.dp).align(Alignment.TopEnd), effects.close)
                    ProgressIndicator(
                        Modifier.size(64.dp).align(Alignment.Center),
                        livestreamColors.inverseSurfaceColor,
                    )
                }
            }

            is LivestreamDisplayState.Loaded -> {
                // Loaded dispatches on the role type: audience roles go to the audience screen,
                // and host roles go to the host screen.
                when (val role = displayState.role) {
                    is AudienceState -> renderAudienceScreen(modifier, wrapper, screenState, effects, audienceState = role)

                    is HostState -> renderHostScreen(modifier, wrapper, screenState, role, effects)
                }
            }
        }
    }
}

@Composable
private fun renderAudienceScreen(
    modifier: Modifier,
    wrapper: SnackbarHostStateWrapper,
    state: LivestreamScreenState,
    effects: LivestreamScreenSideEffects,
    audienceState: AudienceState,
) {
    val streams = state.streams

    // The overlay draws only when there are multiple streams. For a single stream this lambda adds
    // nothing to the layout.
    val content: @Composable BoxScope.(Stream) -> Unit = { activeStream ->
        if (streams.isMultiStream()) {
            StreamOverlay(
                activeStream,
                state.multipleStreamersEnabled,
                effects.streamClickCallback,
            )
        }
    }
    // The dialog shows only if at least one plan is required, using the first plan. The paywall
    // callback still receives the full list. With an empty list no dialog appears, but the layout
    // below still renders.
    if (audienceState is AudienceState.BehindPaywall) {
        val subscriptionPlans = audienceState.requiredSubscriptions
        subscriptionPlans.firstOrNull()?.let {
            PaywallDialog(
                it,
                {
                    effects.openPaywallCallback(subscriptionPlans)
                },
                {
                    // Closing the paywall goes through effects.close, which opens the leave
                    // confirmation rather than leaving at once.
                    effects.close()
                },
            )
        }
    }
    // A co-host audience member broadcasts, so they need the same permissions as a host. A plain
    // viewer skips the permission check.
    if (audienceState.isCoHost) {
        if (state.hasAllPermissions()) {
            renderAudienceLayout(modifier, wrapper, state, audienceState, effects, content)
        } else {
            PermissionsWall(
                modifier,
                state.recordAudioPermission,
                state.cameraPermission,
                { effects.close() },
                { effects.showSettings() },
                { effects.recordAudioPermissionGranted(it) },
                { effects.cameraPermissionGranted(it) },
            )
        }
    } else {
        renderAudienceLayout(modifier, wrapper, state, audienceState, effects, content)
    }
}

@Composable
private fun renderHostScreen(
    modifier: Modifier,
    wrapper: SnackbarHostStateWrapper,
    screenState: LivestreamScreenState,
    hostState: HostState,
    effects: LivestreamScreenSideEffects,
) {
    // Only ORIENTATION_PORTRAIT gets the portrait layout. Landscape and any other value fall
    // through to the landscape layout.
    val orientation = LocalConfiguration.current.orientation
    if (screenState.hasAllPermissions()) {
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT ->
                HostPortraitScreen(
                    modifier,
                    wrapper,
                    screenState,
                    hostState,
                    effects,
                )

            else ->
                HostLandscapeScreen(
                    modifier,
                    wrapper,
                    screenState,
                    hostState,
                    effects,
                )
        }
    } else {
        // Until both permissions are held, the host sees only the permission wall. It offers
        // close, opening app settings, and reporting each grant back to the trackers.
        PermissionsWall(
            modifier,
            screenState.recordAudioPermission,
            screenState.cameraPermission,
            { effects.close() },
            { effects.showSettings() },
            { effects.recordAudioPermissionGranted(it) },
            { effects.cameraPermissionGranted(it) },
        )
    }
}

@Composable
private fun renderAudienceLayout(
    modifier: Modifier,
    wrapper: SnackbarHostStateWrapper,
    state: LivestreamScreenState,
    audienceState: AudienceState,
    effects: LivestreamScreenSideEffects,
    content: @Composable BoxScope.(activeStream: Stream) -> Unit,
) {
    // Follows the same rule as the host screen: anything other than portrait uses the landscape
    // layout.
    when (LocalConfiguration.current.orientation) {
        Configuration.ORIENTATION_PORTRAIT ->
            AudiencePortraitScreen(
                modifier,
                wrapper,
                state,
                audienceState,
                effects,
                content,
            )

        else ->
            livestreamLandscapeScreen(
                modifier,
                wrapper,
                state,
                audienceState,
                effects,
                content,
            )
    }
}

@Composable
private fun dismissSnackbarEffect(
    screenState: LivestreamScreenState,
    wrapper: SnackbarHostStateWrapper,
) {
    // Loading, an idle host, an ended stream, and a paywalled audience all clear the current
    // snackbar. All other roles leave it in place.
    when (val displayState = screenState.displayState) {
        LivestreamDisplayState.Loading -> wrapper.dismissCurrentSnackbar()
        is LivestreamDisplayState.Loaded -> {
            when (displayState.role) {
                is HostState.Idle -> wrapper.dismissCurrentSnackbar()
                AudienceState.Ended -> wrapper.dismissCurrentSnackbar()
                is AudienceState.BehindPaywall ->
                    wrapper.dismissCurrentSnackbar()

                else -> {
                    // Do nothing
                }
            }
        }
    }
}
