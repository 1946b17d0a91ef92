package uk.co.valroro.feature.notification.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.notification.analytics.NotificationsPromptAgreed
import uk.co.valroro.feature.notification.analytics.NotificationsPromptEnabled
import uk.co.valroro.feature.notification.analytics.NotificationsPromptNotEnabled
import uk.co.valroro.feature.notification.analytics.NotificationsPromptShown
import uk.co.valroro.feature.notification.analytics.NotificationsPromptSnoozed
import uk.co.valroro.feature.notification.data.NetworkGetNotificationActivities
import uk.co.valroro.feature.notification.data.NetworkMarkActivitySeen
import uk.co.valroro.feature.notification.data.NetworkMarkAllAsRead
import uk.co.valroro.feature.notification.data.NetworkResetUnreadActivitiesCounter
import uk.co.valroro.feature.notification.domain.NotificationActivity

/**
 * State of the notification centre: the activity list, the "mark all as read" flow with its undo
 * window, and the prompt that asks the member to turn notifications on.
 */
@HiltViewModel
class NotificationCentreViewModel @Inject constructor(
    private val application: Application,
    private val getNotificationActivities: NetworkGetNotificationActivities,
    private val markActivitySeen: NetworkMarkActivitySeen,
    private val networkMarkAllAsRead: NetworkMarkAllAsRead,
    private val resetUnreadActivitiesCounter: NetworkResetUnreadActivitiesCounter,
    private val analyticsClient: AnalyticsClient,
) : ViewModel() {

    /**
     * One outcome of mark-all-as-read: showCancel asks for the undo snackbar, error is a failed
     * request, and action (when set) runs after both were shown.
     */
    data class MarkAllSeen(
        val showCancel: Boolean? = null,
        val error: Throwable? = null,
        val action: (() -> Unit)? = null,
    )

    private val disposables = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    private val activitiesLive by lazy(NotificationCentreViewModelSupplier(this, 0) as () -> MutableLiveData<List<NotificationActivity>>)
    val activities: LiveData<List<NotificationActivity>> get() = activitiesLive

    @Suppress("UNCHECKED_CAST")
    private val markAllSeenLive by lazy(NotificationCentreViewModelSupplier(this, 1) as () -> MutableLiveData<MarkAllSeen>)
    val markAllSeen: LiveData<MarkAllSeen> get() = markAllSeenLive

    /**
     * The request is held back for the undo window, so cancelling before it ends sends nothing.
     */
    private var pendingMarkAll: Disposable = Disposables.disposed()
    private var listBeforeMarkAll: List<NotificationActivity>? = null

    @Suppress("UNCHECKED_CAST")
    private val preferences by lazy(NotificationCentreViewModelSupplier(this, 2) as () -> SharedPreferences)

    private var promptShownSent = false

    fun refresh() {
        getNotificationActivities()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = NotificationCentreViewModelConsumer(this, 0)::invoke,
                onError = NotificationCentreViewModelConsumer(this, 1)::invoke,
            )
            .addTo(disposables)
    }

    /**
     * Opening the centre clears the unread badge; the result is only logged.
     */
    fun onResume() {
        resetUnreadActivitiesCounter()
            .subscribeBy(onError = { Timber.e(it, "Failed to reset the unread counter") })
            .addTo(disposables)
        // After the member came back from the system settings opened by the prompt, report
        // whether notifications are on now.
        if (preferences.getBoolean(KEY_SETTINGS_OPENED, false)) {
            preferences.edit().putBoolean(KEY_SETTINGS_OPENED, false).apply()
            analyticsClient.send(if (areNotificationsEnabled()) NotificationsPromptEnabled() else NotificationsPromptNotEnabled())
        }
    }

    fun markAsRead(activityId: String) {
        activitiesLive.value = activitiesLive.value?.map { if (it.activityId == activityId) it.copy(seen = true) else it }
        markActivitySeen(activityId)
            .subscribeBy(onError = { Timber.e(it, "Failed to mark activity %s as seen", activityId) })
            .addTo(disposables)
    }

    /**
     * Shows every activity as read at once and sends the request when the undo window ends. On
     * failure the previous list comes back.
     */
    fun markAllAsRead() {
        pendingMarkAll.dispose()
        val previous = activitiesLive.value.orEmpty()
        if (listBeforeMarkAll == null) listBeforeMarkAll = previous
        activitiesLive.value = previous.map { it.copy(seen = true) }
        markAllSeenLive.value = MarkAllSeen(showCancel = true)
        pendingMarkAll = Completable.timer(UNDO_WINDOW_SECONDS, TimeUnit.SECONDS)
            .andThen(Completable.defer { networkMarkAllAsRead() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = NotificationCentreViewModelSupplier(this, 3)::invoke,
                onError = { error ->
                    Timber.e(error, "Failed to mark all activities as read")
                    markAllSeenLive.value = MarkAllSeen(
                        showCancel = false,
                        error = error,
                        action = NotificationCentreViewModelSupplier(this, 4)::invoke,
                    )
                }
            )
    }

    fun cancelMarkAllAsRead() {
        pendingMarkAll.dispose()
        restoreListBeforeMarkAll()
    }

    private fun restoreListBeforeMarkAll() {
        listBeforeMarkAll?.let { activitiesLive.value = it }
        listBeforeMarkAll = null
    }

    /**
     * The prompt shows while notifications are off for the app and the member has not snoozed
     * it within the last SNOOZE_MILLIS.
     */
    fun shouldShowNotificationPrompt(): Boolean {
        val snoozedAt = preferences.getLong(KEY_SNOOZED_AT, 0L)
        val show = !areNotificationsEnabled() && System.currentTimeMillis() - snoozedAt > SNOOZE_MILLIS
        if (show && !promptShownSent) {
            promptShownSent = true
            analyticsClient.send(NotificationsPromptShown())
        }
        return show
    }

    fun onNotNowClicked() {
        analyticsClient.send(NotificationsPromptSnoozed())
    }

    fun dismissNotificationPrompt() {
        preferences.edit().putLong(KEY_SNOOZED_AT, System.currentTimeMillis()).apply()
    }

    fun onNotificationSettingsOpened() {
        analyticsClient.send(NotificationsPromptAgreed())
        preferences.edit().putBoolean(KEY_SETTINGS_OPENED, true).apply()
    }

    private fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(application).areNotificationsEnabled()

    override fun onCleared() {
        disposables.clear()
        // A pending mark-all still goes out when the screen closes within the undo window.
    }

    companion object {
        private const val PREFERENCES_NAME = "notification_centre"
        private const val KEY_SNOOZED_AT = "prompt_snoozed_at"
        private const val KEY_SETTINGS_OPENED = "prompt_settings_opened"
        private const val UNDO_WINDOW_SECONDS = 10L
        private const val SNOOZE_MILLIS = 7L * 24 * 60 * 60 * 1000

        @JvmStatic
        fun handleLoadedList(viewModel: NotificationCentreViewModel, activities: List<NotificationActivity>): Any {
            viewModel.activitiesLive.value = activities
            return Unit
        }

        @JvmStatic
        fun handleLoadError(viewModel: NotificationCentreViewModel, error: Throwable): Any {
            Timber.e(error, "Failed to load notification activities")
            // Re-posting the current list stops the refresh indicator.
            viewModel.activitiesLive.value = viewModel.activitiesLive.value.orEmpty()
            return Unit
        }

        /** The activity list. */
        @JvmStatic
        fun createActivitiesLive(viewModel: NotificationCentreViewModel): Any = MutableLiveData<List<NotificationActivity>>()

        /** The outcomes of mark-all-as-read. */
        @JvmStatic
        fun createMarkAllSeenLive(viewModel: NotificationCentreViewModel): Any = MutableLiveData<MarkAllSeen>()

        /** Where the prompt's snooze and the settings visit are kept. */
        @JvmStatic
        fun openPreferences(viewModel: NotificationCentreViewModel): Any =
            viewModel.application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        /** Mark-all-as-read went out: the list before it is no longer needed for an undo. */
        @JvmStatic
        fun forgetListBeforeMarkAll(viewModel: NotificationCentreViewModel): Any {
            viewModel.listBeforeMarkAll = null
            return Unit
        }

        /** Mark-all-as-read failed: the list comes back as it was. */
        @JvmStatic
        fun restoreListAfterFailedMarkAll(viewModel: NotificationCentreViewModel): Any {
            viewModel.restoreListBeforeMarkAll()
            return Unit
        }
    }
}
