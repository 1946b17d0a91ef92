/*
 * Backs an event detail screen: it reads the event id from saved state, loads the event, and
 * publishes the event, errors, refresh flags, one-shot navigation and livestream button state
 * through LiveData. Reminder choices live in the SavedStateHandle, so the label and RSVP updates
 * both read that single value. Each successful load also works out the livestream control, either
 * by polling availability and presence for group admins or owners, or by following stream status
 * for everyone else. Load and livestream work share requestDisposables, which each reload clears,
 * while RSVP work sits in subscriptions until onCleared.
 */
package uk.co.valroro.feature.event.ui

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.event.data.UpdateEventRsvp
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventRsvp
import uk.co.valroro.feature.event.domain.GetEvent
import uk.co.valroro.feature.event.domain.IsLivestreamAvailable
import uk.co.valroro.feature.event.domain.OnEventRsvpChanged
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.livestream.data.LiveStreamStatus
import uk.co.valroro.feature.livestream.domain.ObserveLiveStreamStatus
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.postEvent
import uk.co.valroro.lib.pubnub.GetChannelPresence
import uk.co.valroro.lib.pubnub.PubNubClient
import uk.co.valroro.lib.resources.R
import uk.co.valroro.feature.event.R as EventR

@HiltViewModel
class EventsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getEvent: GetEvent,
    private val observeLiveStreamStatus: ObserveLiveStreamStatus,
    private val getChannelPresence: GetChannelPresence,
    private val observeAccount: ObserveAccount,
    private val observeGroups: ObserveAccountGroups,
    private val updateEventRsvp: UpdateEventRsvp,
    private val isLivestreamAvailable: IsLivestreamAvailable,
    private val onEventRsvpChanged: OnEventRsvpChanged
) : ViewModel() {

    /**
     * Construction fails with IllegalArgumentException when the key is absent, so every later call
     * can rely on a non-null id.
     */
    val eventId: String = savedStateHandle.get<String>(EVENT_ID_KEY)
        ?: throw IllegalArgumentException("make sure the event id is passed as we open event details")

    /**
     * The setter mirrors each assignment into the handle, and reminderLabel and
     * savedAlertBeforeSeconds read the value back from there.
     */
    private var alertBeforeSeconds: Long? = null
        set(value) {
            field = value
            savedStateHandle[ALERT_BEFORE_SECONDS_KEY] = value
        }

    val eventLiveData = MutableLiveData<Event>()
    val errorLiveData = MutableLiveData<OnError>()
    val refreshLiveData = MutableLiveData<OnRefresh>()
    val eventNavigationLiveData = MutableLiveData<SingleUseEvent<Event>>()
    val livestreamControlLiveData = MutableLiveData<LivestreamControl>()

    private val subscriptions = CompositeDisposable()
    private val requestDisposables = CompositeDisposable()

    init {
        // Assigning through the setter writes null under the key, replacing any restored value
        // until the first load supplies the event's own setting. RSVP changes are subscribed
        // before the first load starts.
        alertBeforeSeconds = null
        subscribeToRsvpChanges()
        loadEvent()
    }

    /**
     * Each call builds a new mapped LiveData over the saved key, so the label follows every
     * updateAlertBeforeSeconds call.
     */
    fun reminderLabel(): LiveData<Int> =
        savedStateHandle.getLiveData<Long?>(ALERT_BEFORE_SECONDS_KEY).map { reminderStringRes(it) }

    /**
     * Reads the handle rather than the backing field; both are written together by the setter.
     */
    fun savedAlertBeforeSeconds(): Long? = savedStateHandle.get<Long>(ALERT_BEFORE_SECONDS_KEY)

    fun updateAlertBeforeSeconds(alertBeforeSeconds: Long?) {
        this.alertBeforeSeconds = alertBeforeSeconds
    }

    fun loadEvent() {
        // Clearing cancels any load still in flight and also stops livestream polling or status
        // observation started by an earlier load, because those share this container.
        requestDisposables.clear()
        requestDisposables += getEvent.invoke(eventId)
            .doOnSubscribe { setRefreshing(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "loadEvent($eventId)", *emptyArray())
                    errorLiveData.postValue(OnError(it) { errorLiveData.postValue(OnError()) })
                    setRefreshing(false)
                },
                onSuccess = {
                    computeLiveStreamControlState(it)
                    updateAlertBeforeSeconds(it.alertBeforeSeconds)
                    eventLiveData.value = it
                    setRefreshing(false)
                }
            )
    }

    /**
     * Returns without doing anything when the event has no RSVP. An id outside the five cases
     * leaves the reminder unchanged, but the RSVP is still re-sent with the current saved value.
     */
    fun onReminderSelected(event: Event, @IdRes selectedId: Int) {
        val rsvp = event.rsvp ?: return
        when (selectedId) {
            EventR.id.o -> {
                updateAlertBeforeSeconds(null)
            }
            EventR.id.m0 -> {
                updateAlertBeforeSeconds(Event.Reminder.HOUR_1.seconds)
            }
            EventR.id.n0 -> {
                updateAlertBeforeSeconds(Event.Reminder.MINUTES_30.seconds)
            }
            EventR.id.l0 -> {
                updateAlertBeforeSeconds(Event.Reminder.MINUTES_10.seconds)
            }
            EventR.id.o0 -> {
                updateAlertBeforeSeconds(Event.Reminder.MINUTES_5.seconds)
            }
        }
        // Passes the value just written through the setter, read back from the handle.
        onUpdateEventRsvp(event, rsvp, savedAlertBeforeSeconds())
    }

    fun onUpdateEventRsvp(queryEvent: Event, rsvp: EventRsvp, notifyBefore: Long? = null) {
        Timber.d("onUpdateEventRsvp(${queryEvent.id}, $rsvp, $notifyBefore)")
        // A null argument falls back to the saved value, so passing null alone cannot clear a
        // reminder; the null is only sent when the saved value is also null.
        val notifyBeforeSeconds = notifyBefore ?: savedAlertBeforeSeconds()
        Timber.d("notifyBefore=$notifyBeforeSeconds")
        // Kept in subscriptions, so a reload does not cancel it. On success only the reminder and
        // a single-use navigation event are updated; eventLiveData keeps the old event.
        subscriptions += updateEventRsvp.updateRsvp(queryEvent.id, rsvp, notifyBeforeSeconds)
            .doOnSubscribe { setRefreshing(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "onUpdateEventRsvp(${queryEvent.id}, $rsvp)", *emptyArray())
                    errorLiveData.postValue(OnError(it) { errorLiveData.postValue(OnError()) })
                    setRefreshing(false)
                },
                onSuccess = {
                    updateAlertBeforeSeconds(it.alertBeforeSeconds)
                    eventNavigationLiveData.postEvent(it)
                    setRefreshing(false)
                }
            )
    }

    /**
     * Disposes both containers, ending any load, RSVP update, change subscription and livestream
     * polling.
     */
    override fun onCleared() {
        requestDisposables.clear()
        subscriptions.clear()
    }

    /**
     * Any value other than the four known reminder lengths gets the same label as no reminder.
     */
    private fun reminderStringRes(value: Long?) = when (value) {
        null -> R.string.n2
        Event.Reminder.HOUR_1.seconds -> R.string.T9
        Event.Reminder.MINUTES_30.seconds -> R.string.U9
        Event.Reminder.MINUTES_10.seconds -> R.string.S9
        Event.Reminder.MINUTES_5.seconds -> R.string.V9
        else -> R.string.n2
    }

    private fun setRefreshing(refresh: Boolean) {
        // postValue lets this run from whatever thread doOnSubscribe uses. The onConsume callback
        // replaces the flag with an empty OnRefresh once the view has handled it.
        refreshLiveData.postValue(OnRefresh(refresh) { refreshLiveData.postValue(OnRefresh()) })
    }

    /**
     * Only true emissions trigger a reload. An error is logged and ends this subscription, and it
     * is not renewed.
     */
    private fun subscribeToRsvpChanges() {
        subscriptions += onEventRsvpChanged.observeRsvpChanges()
            .subscribeBy(
                onError = {
                    Timber.e(it, "observeOnRsvpChanged", *emptyArray())
                },
                onNext = {
                    if (it) {
                        loadEvent()
                    }
                }
            )
    }

    private fun computeLiveStreamControlState(event: Event) {
        // Only the first emission of each source is used; if a source completes empty,
        // firstOrError fails and the error path posts None.
        val observeCurrentGroup = observeGroups.invoke()
            .take(1)
            .firstOrError()

        val observeCurrentAccount = observeAccount.invoke()
            .take(1)
            .firstOrError()

        // Both lookups must succeed before a decision is made, and the group is matched from the
        // event against the returned groups page.
        requestDisposables += Single.zip(observeCurrentAccount, observeCurrentGroup, { account, groupsPage ->
            Pair(account, event.findGroup(groupsPage.data))
        }).subscribeBy(
            onSuccess = { (account, group: Group?) ->
                if (event.hasLivestream) {
                    // Admins and owners get a disabled Start at once; the polling started just
                    // before replaces it as data arrives.
                    if (group != null && (group.isAdmin || group.isOwner)) {
                        Timber.d("${account.username} has right to stream")
                        observeLivestreamAvailability(event.id, group.id)
                        livestreamControlLiveData.postValue(LivestreamControl.Start(false, event.id, group.id))
                    } else {
                        Timber.d("${account.username} can only join stream")
                        // Members who cannot start get a Join with no stream id until status
                        // observation supplies one.
                        observeJoinableLivestream(event.id)
                        livestreamControlLiveData.postValue(LivestreamControl.Join())
                    }
                } else {
                    Timber.d("Event id=${event.id} has no livestream")
                    livestreamControlLiveData.postValue(LivestreamControl.None)
                }
            },
            onError = {
                Timber.e(it, "Can not computeShowStartLivestream", *emptyArray())
                livestreamControlLiveData.postValue(LivestreamControl.None)
            }
        )
    }

    /**
     * Availability is fetched once straight away and then again on each interval tick, while
     * presence is fetched immediately and then on its shorter interval. concatMapSingle keeps each
     * source's requests strictly one after another.
     */
    private fun observeLivestreamAvailability(eventId: String, groupKey: String) {
        // Both sources are polled: availability every AVAILABILITY_POLL_SECONDS, presence every PRESENCE_POLL_MILLIS
        val canStartPoll = isLivestreamAvailable.fetchAvailability(eventId)
            .toObservable()
            .concatWith(
                Observable.interval(AVAILABILITY_POLL_SECONDS, TimeUnit.SECONDS)
                    .concatMapSingle { isLivestreamAvailable.fetchAvailability(eventId) }
            )
        val alonePoll = getChannelPresence.invoke(PubNubClient.ChannelName.Livestream)
            .toObservable()
            .concatWith(
                Observable.interval(PRESENCE_POLL_MILLIS, TimeUnit.MILLISECONDS)
                    .concatMapSingle { getChannelPresence.invoke(PubNubClient.ChannelName.Livestream) }
            )
        // combineLatest posts nothing until all three sources have emitted at least once, and an
        // error from any of them stops all polling, which is only logged.
        requestDisposables += Observable.combineLatest(
            canStartPoll.doOnNext { Timber.d("isLivestreamAvailable=$it") },
            observeLiveStreamStatus.invoke().doOnNext { Timber.d("observeLiveStreamStatus=$it") },
            alonePoll.doOnNext { Timber.d("observeLiveStreamPresence=$it") },
            { canStart, liveStream, presence ->
                Triple(canStart, liveStream, presence)
            }
        ).subscribeBy(
            onError = {
                Timber.e(it, "Failed to poll livestream availability", *emptyArray())
            },
            onNext = { (canStart, liveStream, presence) ->
                val occupancy = presence.occupants.size
                val isLiveStreamOfCurrentEvent = liveStream.eventId == eventId
                val liveStreamIsActive = liveStream.status != LiveStreamStatus.OFF
                Timber.d("canStartLivestream=$canStart occupancy=$occupancy isLiveStreamOfCurrentEvent=$isLiveStreamOfCurrentEvent liveStreamIsActive=$liveStreamIsActive liveStream=$liveStream")
                livestreamControlLiveData.postValue(
                    when {
                        // Rules are checked in order. An active stream for this event wins and
                        // offers Join with its id. Otherwise, if others are present and the
                        // current user is not among them, Start is disabled; for example,
                        // occupancy 2 with canStart true still gives Start(false). Otherwise Start
                        // follows canStart.
                        isLiveStreamOfCurrentEvent && liveStreamIsActive -> {
                            LivestreamControl.Join(liveStream.streamId?.toString())
                        }
                        occupancy > 0 && presence.isCurrentUserPresent.not() -> {
                            LivestreamControl.Start(false, eventId, groupKey)
                        }
                        else -> {
                            LivestreamControl.Start(canStart, eventId, groupKey)
                        }
                    }
                )
            }
        )
    }

    private fun observeJoinableLivestream(eventId: String) {
        // Every status emission posts a new Join, so the button tracks whichever event is
        // currently streaming.
        requestDisposables += observeLiveStreamStatus.invoke()
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to observe ControlV2 Pub Nub channel", *emptyArray())
                },
                onNext = {
                    Timber.d("livestreamStatus=$it")
                    val otherEventId = it.eventId
                    val liveStreamId = if (otherEventId == eventId) {
                        it.streamId?.toString()
                    } else {
                        null
                    }
                    livestreamControlLiveData.postValue(LivestreamControl.Join(liveStreamId))
                }
            )
    }

    /**
     * Calling onConsume posts an empty OnError, which replaces the stored error.
     */
    data class OnError(
        val error: Throwable? = null,
        val onConsume: (() -> Unit)? = null
    )

    data class OnRefresh(
        val refresh: Boolean? = null,
        val onConsume: (() -> Unit)? = null
    )

    sealed interface LivestreamControl {

        data object None : LivestreamControl

        data class Join(
            val livestreamId: String? = null
        ) : LivestreamControl {
            /**
             * Both a null id and a blank id count as not joinable.
             */
            fun canJoin(): Boolean = !livestreamId.isNullOrBlank()
        }

        data class Start(
            val enabled: Boolean = false,
            val eventId: String,
            val groupKey: String
        ) : LivestreamControl

        @StringRes
        fun buttonTextRes(): Int = if (this is Start) R.string.xb else R.string.L4
    }

    private companion object {
        const val EVENT_ID_KEY = "EVENT_ID"

        /**
         * Interval between availability checks while an admin or owner views the event.
         */
        const val AVAILABILITY_POLL_SECONDS = 30L
        /**
         * Interval between presence checks on the livestream channel.
         */
        const val PRESENCE_POLL_MILLIS = 500L

        const val ALERT_BEFORE_SECONDS_KEY = "ALERT_BEFORE_SECONDS"
    }
}
