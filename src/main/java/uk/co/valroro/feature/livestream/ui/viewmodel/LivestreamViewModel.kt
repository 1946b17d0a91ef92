/*
 * Drives one livestream screen for either the host or a viewer, chosen by a flag in the saved
 * state. prepare starts the RTC engine and reads the first account and configuration. A host then
 * gets observers for the host stream state and RTC events; a viewer loads the stream id and
 * follows the audience stream through stand-by, live, finished and paywall states. Every change is
 * written as a new LivestreamScreenState into one MutableStateFlow, built from the current value,
 * the streams and participants repositories and a component factory. One-off messages such as
 * errors, roles and raised hands go out through channels, and each long-running observer is kept
 * in a Job field so that starting it again cancels the old one.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.configuration.domain.GetAppLimits
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.event.domain.GetEvent
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.livestream.data.ObserveAudienceUpdate
import uk.co.valroro.feature.livestream.data.ParticipantApi
import uk.co.valroro.feature.livestream.domain.Broadcast
import uk.co.valroro.feature.livestream.domain.Livestream
import uk.co.valroro.feature.livestream.domain.ObserveLiveStreamStatus
import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.feature.livestream.domain.UpdateParticipantRole
import uk.co.valroro.feature.livestream.ui.LiveStreamOrientationExt
import uk.co.valroro.feature.livestream.ui.agora.OnError
import uk.co.valroro.feature.livestream.ui.agora.OnRemoteVideoStateChanged
import uk.co.valroro.feature.livestream.ui.compose.AudienceState
import uk.co.valroro.feature.livestream.ui.compose.ChatSessionState
import uk.co.valroro.feature.livestream.ui.compose.Component
import uk.co.valroro.feature.livestream.ui.compose.Components
import uk.co.valroro.feature.livestream.ui.compose.HostState
import uk.co.valroro.feature.livestream.ui.compose.LivestreamDisplayState
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenState
import uk.co.valroro.feature.livestream.ui.compose.LivestreamToolbarState
import uk.co.valroro.feature.livestream.ui.compose.MemberAvatar
import uk.co.valroro.feature.livestream.ui.compose.Stream
import uk.co.valroro.feature.livestream.ui.compose.StreamInfo
import uk.co.valroro.feature.livestream.ui.compose.Streams
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan
import uk.co.valroro.lib.error.ErrorMapper
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * onHostRtcEvent and onHostStreamState are handed this instance, and the internal members are the
 * ones such code can reach.
 */
@HiltViewModel
class LivestreamViewModel @Inject constructor(
    internal val application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val getConfiguration: GetConfiguration,
    private val observeAccount: ObserveAccount,
    private val observeAccountGroups: ObserveAccountGroups,
    private val getEvent: GetEvent,
    private val audienceStream: AudienceStream,
    private val hostStream: HostStream,
    private val observeAudienceUpdate: ObserveAudienceUpdate,
    internal val rtcEngineSession: RtcEngineSession,
    internal val getAppLimits: GetAppLimits,
    private val livestreamChatSessionFactory: LivestreamChatSession.Factory,
    internal val errorMapper: ErrorMapper,
    private val observeLiveStreamStatus: ObserveLiveStreamStatus,
    internal val participantApi: ParticipantApi,
) : ViewModel() {

    /**
     * Each Job field holds the coroutine of one observer or request. The code that starts it
     * cancels the stored Job first, so at most one of each runs at a time.
     */
    private var audienceUpdatesJob: Job? = null
    private var streamJob: Job? = null
    private var handRaiseJob: Job? = null
    private var roleChangeJob: Job? = null
    private var participantRoleJob: Job? = null
    private var chatSessionJob: Job? = null

    /**
     * Holds only the latest chat session. joinChatSession closes the previous one before replacing
     * it, and sendChatMessage does nothing while this is null.
     */
    private var chatSession: LivestreamChatSession? = null

    /**
     * Every update reads value, copies it and assigns the copy back. This is a read-copy-write,
     * not an atomic update.
     */
    private val screenState = MutableStateFlow(LivestreamScreenState())

    // Latest role update per participant uid
    private val participantRoles = MutableStateFlow<Map<Int, UpdateParticipantRole>>(emptyMap())

    /**
     * Read-only view handed to the UI.
     */
    val screenStateState: StateFlow<LivestreamScreenState> = screenState.asStateFlow()

    /**
     * With RENDEZVOUS capacity, trySend delivers only if a collector is suspended waiting at that
     * moment. Otherwise it fails and the message is dropped; no caller checks the result.
     */
    private val rtcErrorChannel = Channel<String>(capacity = Channel.RENDEZVOUS)
    val rtcErrorFlow: Flow<String> = rtcErrorChannel.receiveAsFlow()

    internal val streamErrorChannel = Channel<String>(capacity = Channel.RENDEZVOUS)
    val streamErrorFlow: Flow<String> = streamErrorChannel.receiveAsFlow()

    // Channels
    internal val booleanChannel = Channel<Boolean>()
    /**
     * Channel() also defaults to rendezvous capacity, so a value sent with trySend reaches only a
     * collector that is already waiting.
     */
    val booleanFlow: Flow<Boolean> = booleanChannel.receiveAsFlow()

    /**
     * Receives a viewer's new role after the rejoin in audienceObserveUpdateParticipantRole.
     */
    private val roleChannel = Channel<Participant.Role>()
    val roleFlow: Flow<Participant.Role> = roleChannel.receiveAsFlow()

    /**
     * Carries each participant whose hand-raise event arrives while this screen belongs to the
     * host.
     */
    private val participantChannel = Channel<Participant>()
    val participantFlow: Flow<Participant> = participantChannel.receiveAsFlow()

    /**
     * Server id of the watched livestream. It is 0 until startAudienceSession stores one, and the
     * hand-raise and role-change requests read it when they run.
     */
    internal val streamId = AtomicReference(0L)

    // Repositories
    internal val streamsRepository = StreamsRepository()
    /**
     * Streams and participants are kept in memory here. publishStreams and the participant-list
     * updates copy snapshots of them into the screen state.
     */
    internal val participantsRepository = ParticipantsRepository()

    // Components
    private var componentsFactory = Components.Factory(false)
    /**
     * Holds the camera, microphone, chat and members settings that this class reads back
     * (isAudioEnabled, isCameraEnabled, isFrontCamera). It is built over the same saved state,
     * screen state flow and scope.
     */
    internal val components: MutableComponents = MutableComponents(
        savedStateHandle = savedStateHandle,
        screenState = screenState,
        viewModelScope = viewModelScope,
    )

    /**
     * The engine is started before the account and configuration are read, and each of those takes
     * only its first emission. The factory is replaced before any state is built, so every
     * component set made after that honours the multiple-streamers flag. Any exception is logged
     * and mapped to a message on streamErrorChannel.
     */
    fun prepare(context: Context): Job = viewModelScope.launch {
        try {
            val engine = rtcEngineSession.initialize(context)
            val account = observeAccount().take(1).firstOrError().await()
            val configuration = getConfiguration().take(1).firstOrError().await()

            componentsFactory = Components.Factory(configuration.multipleStreamersEnabled)

            screenState.value = screenState.value.copy(
                multipleStreamersEnabled = configuration.multipleStreamersEnabled,
            )

            // A missing IS_HOST value counts as a viewer, so that path waits for the stream named
            // in the saved state.
            if (isHost()) {
                updateToolbar(account)

                // Flows
                observeHostStreamState(account, engine)
                observeRtcEventsAsHost(account)
            } else {
                awaitStream(account)
            }
        } catch (error: Exception) {
            Timber.e(error, "Error preparing livestream")

            // trySend on a rendezvous channel: if nothing is collecting at this moment, the error
            // message is lost.
            streamErrorChannel.trySend(errorMapper.map(error).toString())
        }
    }

    /**
     * The mic change goes to the engine first, then into the stored components.
     * createLocalHostStream re-applies that stored value whenever the local video is set up again.
     */
    fun setMicrophoneEnabled(isEnabled: Boolean) {
        applyEngineSettings(isEnabled)

        components.setAudioEnabled(isEnabled)
    }

    fun setLocalVideoVisible(isVisible: Boolean) {
        rtcEngineSession.setLocalVideoEnabled(isVisible)
    }

    /**
     * The raise-hand component is updated before the request is sent. A later call cancels a
     * request still in flight, so the last value wins. Failures are only logged and the component
     * keeps the new value.
     */
    fun toggleHandRaised(value: Boolean) {
        components.updateComponent(Component.Type.RAISE_HAND) {
            it.copy(false, value)
        }

        handRaiseJob?.cancel()

        handRaiseJob = viewModelScope.launch {
            try {
                if (value) {
                    participantApi.toggleRaiseHand(streamId.get(), true).await()
                } else {
                    participantApi.toggleRaiseHand(streamId.get(), false).await()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so the cancel coming from a newer toggle ends this
                // coroutine instead of being logged as an error.
                throw e
            } catch (error: Exception) {
                Timber.e(error, "Error updating raised hand")
            }
        }
    }

    fun setVideoEnabled(value: Boolean) {
        rtcEngineSession.setLocalVideoEnabled(value)

        components.setCameraEnabled(value)
    }

    /**
     * Sends the change for the current streamId and stores the role the server returns in the
     * repository, then republishes the participant list. A second call cancels the first if it has
     * not finished. Errors are only logged.
     */
    fun changeParticipantRole(participantId: Int, role: Participant.Role) {
        roleChangeJob?.cancel()
        roleChangeJob = viewModelScope.launch {
            try {
                val updateRole =
                    participantApi.changeParticipantRole(
                        streamId.get(),
                        participantId,
                        role,
                    ).await()

                participantsRepository.updateRole(participantId, updateRole)

                screenState.value = screenState.value
                    .withParticipantList(participantsRepository.toParticipantList())
            } catch (error: Exception) {
                Timber.e(error, "Error changing participant role")
            }
        }
    }

    /**
     * Only the host's components change; for a viewer this call does nothing.
     */
    fun setPresenterMode(value: Boolean) {
        val isHost = isHost()

        if (isHost) {
            components.setPresenterComponent(value)
        }
    }

    /**
     * Acts only when the display is a loaded host StandBy or Live state, passing its livestream to
     * hostStream.stopLive. Every other display state is ignored.
     */
    fun resumeHostStream() {
        val display = screenState.value.displayState
        if (display is LivestreamDisplayState.Loaded) {
            when (val hostState = display.state) {
                is HostState.StandBy -> hostStream.stopLive(hostState.livestream)
                is HostState.Live -> hostStream.stopLive(hostState.livestream)
                else -> Unit
            }
        }
    }

    /**
     * The new side is the opposite of the stored flag, so the stored flag must follow the engine.
     * The engine is switched first, then the flag is stored.
     */
    fun switchCamera() {
        val front = !components.isFrontCamera
        rtcEngineSession.setCameraFront(front)
        components.setFrontCamera(front)
    }

    fun setCameraEnabled(value: Boolean) {
        rtcEngineSession.setLocalVideoEnabled(value)

        components.setCameraEnabled(value)
    }

    /**
     * Toggles the stream in the repository, then republishes the sorted list so the layout
     * follows.
     */
    fun routeStream(stream: Stream) {
        streamsRepository.toggleRemoteHost(stream)

        publishStreams()
    }

    fun sendChatMessage(message: String) {
        chatSession?.sendMessage(
            content = message,
        )
    }

    /**
     * Rebuilds only the members view from the repository and leaves the participant list as it is.
     */
    fun refreshParticipants() {
        val participantList = participantsRepository.toParticipantList()

        screenState.value = screenState.value
            .withMembers(participantList)
    }

    fun getEventId(): String? = savedStateHandle.get<String>(
        key = EVENT_ID,
    )

    fun releaseAudienceStream() {
        audienceStream.reloadStream()
    }

    /**
     * The encoder's dimensions follow the orientation, so they are set again after a rotation.
     */
    fun onConfigurationChanged() {
        rtcEngineSession.updateEncoderConfiguration()
    }

    /**
     * After the paywall closes the stream is loaded again, so a plan just bought takes effect.
     */
    fun onPaywallResult() {
        audienceStream.reloadStream()
    }

    fun setChatVisible(isVisible: Boolean) = components.setShowChat(isVisible)

    fun setMembersVisible(isVisible: Boolean) = components.setShowMembers(isVisible)

    /**
     * Called when the screen leaves composition: the RTC channel is left. Everything else is
     * released in onCleared.
     */
    fun release() {
        rtcEngineSession.leaveChannel()
    }

    // Internal
    private fun getGroupKey(): String? = savedStateHandle.get<String>(
        key = GROUP_KEY,
    )

    /**
     * Throws IllegalArgumentException when the saved state has no group key.
     * buildLiveHostStateLocal and the Idle callback both go through this check.
     */
    private fun requireGroupKey(): String =
        getGroupKey() ?: throw IllegalArgumentException("can not live stream without a group key")

    // Read by the stream-state helpers split out of this class.
    internal val requiredGroupKey: String get() = requireGroupKey()
    internal val eventId: String? get() = getEventId()
    internal val mutableScreenState: MutableStateFlow<LivestreamScreenState> get() = screenState
    internal val isHostFlag: Boolean get() = isHost()

    private fun getStreamKey(): String? = savedStateHandle.get<String>(
        key = STREAM_ID,
    )

    /**
     * A missing flag means a viewer.
     */
    private fun isHost(): Boolean = savedStateHandle.get<Boolean>(key = IS_HOST)
        ?: false

    /**
     * Reads the cached role update for the uid; no update, or any role other than CoHost, gives
     * false. Example: after an update for uid 42 with role CoHost, isCoHost(42) is true and
     * isCoHost(7) is false.
     */
    internal fun isCoHost(streamUserId: Int): Boolean {
        val updateRole = participantRoles.value[streamUserId]
        val role = updateRole?.participant?.role

        return role == Participant.Role.CoHost
    }

    /**
     * The host always streams; anyone else streams once the role updates have made it a co-host.
     */
    internal fun isParticipantStreamer(uid: Int): Boolean = isHost() || isCoHost(uid)

    private fun updateToolbar(account: Account) {
        screenState.value = screenState.value.copy(
            toolbar = buildToolbarState(account),
        )
    }

    /**
     * Empties the streams in both the repository and the state, then merges fresh host components
     * with the current ones before enabling chat. The go-live callback holds hostStream only
     * weakly, so it does nothing once hostStream has been collected. It reads the orientation from
     * the context passed at tap time, not from when this state was built.
     */
    internal fun buildStandByHostStateLocal(showStream: Livestream): LivestreamScreenState {
        val weakHostStream = WeakReference(hostStream)

        // Clear stream lists
        streamsRepository.clear()

        val current = screenState.value

        // Merge stand-by state
        val componentsState = componentsFactory.createHostComponents()
            .merge(current.components)
            .enableChat()

        val streamList = Streams()

        return current.copy(
            displayState = LivestreamDisplayState.Loaded(
                HostState.StandBy(showStream) { context: Context ->
                    weakHostStream.get()?.goLive(
                        showStream,
                        with(LiveStreamOrientationExt) { context.currentOrientation() },
                    )
                },
            ),
            streams = streamList,
            components = componentsState,
        )
    }

    /**
     * Keeps the current components and shows the repository's sorted streams. requireGroupKey
     * throws when the key is missing, so this needs a host screen opened with a group key.
     */
    internal fun buildLiveHostStateLocal(showStream: Livestream, showBusyStream: Boolean): LivestreamScreenState {
        val current = screenState.value
        val streamList = streamsRepository
            .getSortedStreams()

        return current.copy(
            displayState = LivestreamDisplayState.Loaded(
                HostState.Live(showStream, showBusyStream, requireGroupKey()),
            ),
            streams = streamList,
        )
    }

    /**
     * The local host stream is added before sorting so that it appears in the list. Capture
     * components are flagged on fresh host components without merging the current ones. The Idle
     * callback asks hostStream to create a stream for the group and the optional event id, and
     * does nothing once hostStream is no longer reachable.
     */
    internal fun buildHostStateLocal(account: Account, engine: RtcEngine): LivestreamScreenState {
        val weakHostStream = WeakReference(hostStream)

        // Add main stream
        streamsRepository.upsert(createLocalHostStream(account, engine))

        val streamList = streamsRepository
            .getSortedStreams()

        val current = screenState.value

        val componentsState = componentsFactory.createHostComponents().flagCaptureComponents()

        return current.copy(
            displayState = LivestreamDisplayState.Loaded(
                HostState.Idle {
                    weakHostStream.get()?.createStreamForGroup(requireGroupKey(), getEventId())
                },
            ),
            streams = streamList,
            components = componentsState,
        )
    }

    /**
     * Final viewer state: the viewer count is reset to 0 and streams are cleared in both the
     * repository and the state. Interactions are turned off on defaults merged with the current
     * components, and chat is marked inactive. Stream info is loaded again through a suspend call.
     */
    private suspend fun audienceFinished(): LivestreamScreenState {
        val state = screenState.value

        streamsRepository.clear()

        val componentsState = componentsFactory
            .createDefaultComponents()
            .merge(state.components)
            .disableInteractions()

        val streamInfo = loadStreamInfo()

        return state.copy(
            viewing = 0,
            displayState = LivestreamDisplayState.Loaded(AudienceState.Ended),
            streams = Streams(),
            components = componentsState,
            chatState = state
                .chatState
                .copy(
                    sessionState = ChatSessionState.Inactive,
                ),
            streamInfo = streamInfo,
        )
    }

    /**
     * The viewer's role comes from the cached role update for their account id and defaults to
     * Audience. Components are moved from Audience to that role. Example: if an earlier update
     * already made the account a co-host, the live state shows CoHost with co-host components from
     * the start.
     */
    private fun buildLiveAudienceState(
        broadcast: Broadcast,
        account: Account,
    ): LivestreamScreenState {
        val current = screenState.value
        val audience = Participant.Role.Audience()
        val participantRole = participantRoles.value[account.id.toInt()]?.participant?.role ?: audience
        val defaultComponents = componentsFactory
            .createDefaultComponents()
            .merge(current.components)
        val componentsState = componentsFactory
            .transitionComponents(defaultComponents, audience, participantRole)
            .enableInteractions()
        val toolbar = buildCreatorToolbarState(broadcast.creator)

        return current.copy(
            displayState = LivestreamDisplayState.Loaded(
                AudienceState.Live(broadcast, participantRole),
            ),
            streams = streamsRepository.getSortedStreams(),
            components = componentsState,
            toolbar = toolbar,
        )
    }

    /**
     * Unlike the finished state, fresh default components are not merged with the current ones, so
     * earlier component changes are replaced. Chat and members are enabled while waiting.
     */
    private suspend fun audienceStandBy(creator: Broadcast.Creator): LivestreamScreenState {
        // Load event and info from repositories
        val streamInfo = loadStreamInfo()

        // Load host details
        val toolbar = buildCreatorToolbarState(creator)

        val componentsState = componentsFactory.createDefaultComponents()
            .enableChatAndMembers()

        return screenState.value.copy(
            displayState = LivestreamDisplayState.Loaded(AudienceState.StandBy),
            streams = streamsRepository.getSortedStreams(),
            components = componentsState,
            toolbar = toolbar,
            streamInfo = streamInfo,
        )
    }

    /**
     * Shows no streams, turns interactions off on fresh default components, and carries the plans
     * to offer.
     */
    private suspend fun audienceBehindPaywall(subscriptionPlans: List<SubscriptionPlan>): LivestreamScreenState {
        val current = screenState.value

        // Stream info dialog
        val streamInfo = loadStreamInfo()

        val componentsState = componentsFactory
            .createDefaultComponents()
            .disableInteractions()

        return current.copy(
            displayState = LivestreamDisplayState.Loaded(
                AudienceState.BehindPaywall(subscriptionPlans),
            ),
            // No stream available
            streams = Streams(),
            components = componentsState,
            streamInfo = streamInfo,
        )
    }

    /**
     * The two lookups suspend one after the other. Example: if an event is found and has no
     * images, the result is an Event with a null image even when a group also matched. A group
     * with a null name gets an empty string.
     */
    private suspend fun loadStreamInfo(): StreamInfo? {
        Timber.d("Loading stream info for group: ${getGroupKey()}, event: ${getEventId()}")

        val group = maybeGroup()
        val event = loadEventLocal()

        return when {
            // event has precedence over group info
            event != null -> StreamInfo.Event(event.name, event.images.firstOrNull())
            group != null -> StreamInfo.Group(group.name ?: "", group.image)
            else -> null
        }
    }

    /**
     * Null when there is no event id; otherwise waits for the event to load.
     */
    private suspend fun loadEventLocal() = getEventId()?.let { eventId ->
        getEvent(eventId).await()
    }

    /**
     * Uses the first emission of the account groups. Null when no group matches the key, as for a
     * viewer, whose screen is opened by stream id alone (no caller passes a group key).
     */
    private suspend fun maybeGroup() = observeAccountGroups()
        .take(1)
        .firstOrError()
        .await()
        .data.firstOrNull { group -> group.id == getGroupKey() }

    /**
     * A stream id in the saved state becomes a one-element flow. Without one the flow is empty,
     * nothing is collected and no viewer session starts. The id is parsed with toLong, which
     * throws for text that is not a number.
     */
    private fun awaitStream(account: Account): Job {
        val maybeStreamIds = getStreamKey()?.let { streamKey ->
            flow { emit(streamKey.toLong()) }
        } ?: flow<Long> { }

        return viewModelScope.launch {
            maybeStreamIds.collect { id ->
                startAudienceSession(id, account)
            }
        }
    }

    /**
     * Any earlier audience stream is closed before the new id is stored and the stream started.
     * The update observer is set up before the last call, which keeps collecting states and does
     * not return while states keep coming.
     */
    private suspend fun startAudienceSession(livestream: Long, account: Account) {
        audienceStream.close()
        streamId.set(livestream)

        audienceStream.startStream(livestream)

        observeAudienceUpdates(livestream)

        observeViewerStreamState(account)
    }

    /**
     * Keeps the viewer count in the screen state; a new call cancels the observer for an earlier
     * livestream.
     */
    internal fun observeAudienceUpdates(livestream: Long) {
        audienceUpdatesJob?.cancel()

        audienceUpdatesJob = viewModelScope.launch {
            observeAudienceUpdate.observeAudienceUpdates(livestream)
                .asFlow()
                .collectLatest { update ->
                    screenState.value = screenState.value.copy(viewing = update.totalAudience)
                }
        }
    }

    /**
     * Null display names become empty strings, here and for the creator toolbar below.
     */
    private fun buildToolbarState(account: Account) = LivestreamToolbarState(
        account.displayName ?: "",
        MemberAvatar(account.avatar, account.isVerified),
    )

    private fun buildCreatorToolbarState(
        creator: Broadcast.Creator,
    ) = LivestreamToolbarState(
        creator.displayName ?: "",
        MemberAvatar(creator.avatar, creator.verified),
    )

    /**
     * Watches role updates for the channel, turns on local video and joins the chat for the
     * broadcast's stream id.
     */
    private fun onBroadcastStarted(stream: Broadcast, account: Account) {
        audienceObserveUpdateParticipantRole(
            channelId = stream.streamId,
            channelName = stream.channelName,
            account = account,
        )

        rtcEngineSession.setLocalVideoEnabled(true)

        joinChatSession(stream.streamId)
    }

    /**
     * States are handled with collectLatest, so a new state cancels the handler still running for
     * the previous one, for example one suspended in loadStreamInfo.
     */
    private suspend fun observeViewerStreamState(account: Account) {
        // Previous state, used to detect the stand-by to live transition
        val latch = AtomicReference<AudienceStream.State>(AudienceStream.State.Loading)

        audienceStream.getState().collectLatest { state ->
            Timber.d("audience stream state: $state")

            // Loading shows nothing; it only updates the latch at the end.
            if (state != AudienceStream.State.Loading) {
                when (state) {
                    is AudienceStream.State.Error -> {
                        streamErrorChannel.trySend(
                            errorMapper.map(state.throwable).toString(),
                        )
                    }

                    is AudienceStream.State.Initialized -> {
                        when (state) {
                            is AudienceStream.State.Initialized.Live -> {
                                // Stand-by already started the broadcast session
                                if (latch.get() !is AudienceStream.State.Initialized.StandBy) {
                                    // Lets a Live that follows StandBy skip onBroadcastStarted,
                                    // since StandBy already called it. Example: Loading, StandBy,
                                    // Live calls it once; Loading straight to Live calls it when
                                    // Live arrives.
                                    onBroadcastStarted(state.getStreamBroadcast(), account)
                                }

                                val broadcast = state.getStreamBroadcast()
                                screenState.value = buildLiveAudienceState(broadcast, account)

                                // Joins the RTC channel as audience with the broadcast's viewer
                                // uid, after the screen state already shows the live layout.
                                rtcEngineSession.joinChannel(
                                    broadcast.token,
                                    broadcast.channelName,
                                    broadcast.viewerUid,
                                    Constants.CLIENT_ROLE_AUDIENCE,
                                )

                                // Replaces any RTC event observer left from an earlier Live state.
                                streamJob?.cancel()

                                // The fuller viewer handler (ObserveRtcEventsAsViewer.kt) also shows a
                                // co-host's own stream.
                                streamJob = viewModelScope.launch { observeRtcEventsAsViewer(account, state.getScreenShareUidValue()) }
                            }

                            is AudienceStream.State.Initialized.StandBy -> {
                                val broadcast = state.getStandByBroadcast()
                                onBroadcastStarted(broadcast, account)

                                screenState.value = audienceStandBy(broadcast.creator)
                            }

                            is AudienceStream.State.Initialized.Finished -> {
                                // The channel is left and the event observer stopped before the
                                // final state is built.
                                rtcEngineSession.leaveChannel()

                                streamJob?.cancel()

                                screenState.value = audienceFinished()
                            }

                            is AudienceStream.State.Initialized.BehindPaywall -> {
                                screenState.value = audienceBehindPaywall(state.getSubscriptionPlans())
                            }
                        }
                    }

                    else -> Unit
                }
            }

            // Set after every state, Loading included, so the latch holds the last state seen. A
            // handler cancelled by collectLatest never reaches this line.
            latch.set(state)
        }
    }

    private fun observeRtcEventsAsHost(account: Account): Job = viewModelScope.launch {
        // Collects for as long as the view model scope lives. Each event is handed to
        // onHostRtcEvent with the host uid taken from the account id and with this view model.
        rtcEngineSession.events.collect { event -> onHostRtcEvent(event, account.id.toInt(), this@LivestreamViewModel, account) }
    }

    private fun observeHostStreamState(
        account: Account,
        rtcEngine: RtcEngine,
    ): Job = viewModelScope.launch {
        // A new host stream state cancels the handling still running for the previous one.
        hostStream.state.collectLatest { state -> onHostStreamState(state, this@LivestreamViewModel, account, rtcEngine) }
    }

    /**
     * Host side: each update is upserted, then both the participant list and the members view are
     * rebuilt from the repository. The returned Job is not stored here.
     */
    internal fun hostObserveUpdateParticipantRole(channelId: Long): Job = viewModelScope.launch {
        participantApi.onUpdateParticipantRole(channelId).asFlow().collect { update ->
            participantsRepository.upsertParticipant(update.participant)
            val participantList = participantsRepository.toParticipantList()
            screenState.value = screenState.value
                .withParticipantList(participantList)
                .withMembers(participantList)
        }
    }

    /**
     * Every event updates the repository. A host also refreshes the members view and sends the
     * participant on participantChannel, where it is dropped if nobody is collecting. A viewer
     * only refreshes the participant list.
     */
    internal fun onParticipantHandRaise(): Job = viewModelScope.launch {
        participantApi.onParticipantHandRaise().asFlow().collect { participant ->
            participantsRepository.upsertParticipant(participant)
            val current = screenState.value
            val participantList = participantsRepository.toParticipantList()
            if (isHost()) {
                val state = current.withParticipantList(participantList).withMembers(participantList)
                Timber.d(
                    "Participant hand raised: $participant memberComponent: " +
                        state.components.getComponent(Component.Type.MEMBERS),
                )
                screenState.value = state
                participantChannel.trySend(participant)
            } else {
                screenState.value = current.withParticipantList(participantList)
            }
        }
    }

    // Actions
    internal fun addRemoteHostStream(rtcEngine: RtcEngine, uid: Int, isScreenshareEnabled: Boolean) {
        // participantProvider looks the participant up on each call, so it sees later repository
        // updates. An unknown uid gives a bare Participant(uid).
        val stream = Stream.RemoteHost(
            uid = uid,
            rtcEngine = rtcEngine,
            screencast = isScreenshareEnabled,
            participantProvider = { participantsRepository.findById(uid) ?: Participant(uid) },
        )

        streamsRepository.upsert(
            stream = stream,
        )

        publishStreams()
    }

    internal fun removeRemoteHost(uid: Int) {
        streamsRepository.removeStream(uid)

        publishStreams()
    }

    /**
     * Only known remote hosts are updated. The changed copy is written back, and the list is
     * republished only when addStream returns true.
     */
    internal fun onRemoteVideoStateChanged(changed: OnRemoteVideoStateChanged) {
        val host = streamsRepository.getRemoteHost(changed.uid)
        if (host != null) {
            val updatedHost = host.copy(videoState = changed.state)
            if (streamsRepository.addStream(updatedHost)) {
                publishStreams()
            }
        }
    }

    internal fun onRtcError(error: OnError) {
        // Converts the error code to its text with the engine's static lookup. The text is lost if
        // no collector is waiting.
        rtcErrorChannel.trySend(RtcEngine.getErrorDescription(error.err))
    }

    internal fun publishStreams() {
        // Every stream change ends here: the repository's sorted list replaces the streams in the
        // current state.
        val streams = streamsRepository.getSortedStreams()

        val state = screenState.value.copy(
            streams = streams,
        )

        Timber.d("\n updated state with new stream list: $streams \n $state")

        screenState.value = state
    }

    /**
     * The setup callback re-applies the stored mic and camera flags whenever the local video is
     * set up, so the engine matches the components.
     */
    internal fun createLocalHostStream(account: Account, rtcEngine: RtcEngine) = Stream.LocalHost(
        uid = account.id.toInt(),
        streamerName = account.displayName ?: "",
        rtcEngine = rtcEngine,
        onSetupLocalVideo = {
            // Apply the stored component settings to the engine
            applyEngineSettings(components.isAudioEnabled)
            rtcEngineSession.setLocalVideoEnabled(components.isCameraEnabled)
        },
    )

    private fun applyEngineSettings(isEmitAllowed: Boolean) {
        rtcEngineSession.setMicrophoneEnabled(isEmitAllowed)

        // When the camera is on, the preview is restarted after the mic change.
        if (components.isCameraEnabled) {
            rtcEngineSession.restartPreview()
        }
    }

    private fun observeRtcEventsAsViewer(uid: Int, account: Account): Job = viewModelScope.launch {
        // Only remote video changes and errors are handled; every other engine event is ignored.
        rtcEngineSession.events.collect { event ->
            when (event) {
                is OnRemoteVideoStateChanged -> onRemoteVideoStateChanged(event)
                is OnError -> onRtcError(event)
                else -> Unit
            }
        }
    }

    internal fun joinChatSession(channelId: Long) {
        // The old collector is cancelled and the old session closed before a new one is made, so
        // only one session writes chatState.
        chatSessionJob?.cancel()
        chatSession?.close()

        val session = livestreamChatSessionFactory.create(channelId)
        chatSession = session

        // Runs before the session's state is collected.
        session.createChatSessionState()

        chatSessionJob = viewModelScope.launch {
            session.state.collect { chat ->
                screenState.value = screenState.value.copy(chatState = chat)
            }
        }
    }

    private fun putParticipantRole(update: UpdateParticipantRole) {
        // The map is copied, the entry for this uid is set (replacing any earlier update for the
        // same uid), and the copy is assigned, which is what the StateFlow emits.
        val roles = participantRoles.value.toMutableMap()

        roles[update.participant.uid] = update
        participantRoles.value = roles
    }

    override fun onCleared() {
        // Common state
        audienceUpdatesJob?.cancel()
        hostStream.close()
        audienceStream.close()
        chatSession?.close()
        chatSession = null

        // Rtc
        rtcEngineSession.close()

        // Jobs
        handRaiseJob?.cancel()
        roleChangeJob?.cancel()
        participantRoleJob?.cancel()
    }

    private fun audienceObserveUpdateParticipantRole(channelId: Long, channelName: String, account: Account) {
        participantRoleJob?.cancel()

        // The cache starts empty for the new channel, so roles from an earlier broadcast are not
        // applied.
        participantRoles.value = emptyMap()

        participantRoleJob = viewModelScope.launch {
            participantApi.onUpdateParticipantRole(channelId).asFlow().collect { update ->
                // Cache role update
                putParticipantRole(update)

                val current = screenState.value
                // The viewer's own role is recomputed from the cache after every update, whoever
                // the update was for.
                val role = if (isCoHost(account.id.toInt())) Participant.Role.CoHost else Participant.Role.Audience()
                val next = current.withNewRole(role)
                // A live viewer whose own role changes gets that role's controls, rejoins the channel
                // in it with the token the update carries, and is told so.
                if (next !== current && (current.currentRole() == Participant.Role.CoHost) != (role == Participant.Role.CoHost)) {
                    // Example: current role Audience and an update makes this account CoHost. The
                    // state differs and co-host status flips, so components transition, the
                    // channel is rejoined as broadcaster with the update's token, and CoHost is
                    // sent on roleChannel. An update for someone else keeps the role and only
                    // assigns next.
                    screenState.value = next.copy(
                        components = componentsFactory.transitionComponents(current.components, current.currentRole(), role),
                    )
                    rtcEngineSession.leaveChannel()
                    rtcEngineSession.joinChannel(
                        update.token,
                        channelName,
                        account.id.toInt(),
                        if (role == Participant.Role.CoHost) Constants.CLIENT_ROLE_BROADCASTER else Constants.CLIENT_ROLE_AUDIENCE,
                    )
                    roleChannel.trySend(role)
                } else {
                    screenState.value = next
                }
            }
        }
    }

    companion object {
        /**
         * Keys for the values this class reads from the saved state handle.
         */
        const val IS_HOST = "is_host"
        const val GROUP_KEY = "GROUP_KEY"
        const val EVENT_ID = "EVENT_ID"
        const val STREAM_ID = "STREAM_ID"
    }
}
