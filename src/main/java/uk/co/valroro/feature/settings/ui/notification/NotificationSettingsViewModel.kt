/*
 * Backs the notification settings screen. On creation it fetches the user's notification blocks
 * from the repository once, publishes them through a LiveData, and sends an analytics event saying
 * the screen was opened. Later changes go back through the same repository. Every subscription is
 * held in one CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package uk.co.valroro.feature.settings.ui.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import timber.log.Timber

import uk.co.valroro.feature.account.data.NotificationBlocksDto
import uk.co.valroro.feature.account.data.NotificationBlocksRequestDto
import uk.co.valroro.feature.account.data.NotificationBlocksResponseDto
import uk.co.valroro.feature.account.domain.SettingsRepository
import uk.co.valroro.feature.analytics.AnalyticsClient

@HiltViewModel
internal class NotificationSettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val analyticsClient: AnalyticsClient,
) : ViewModel() {

    /**
     * Holds the initial fetch and every update call, so onCleared can dispose of all of them
     * together.
     */
    private val disposables = CompositeDisposable()

    val notificationBlocks = MutableLiveData<NotificationBlocksResponseDto>()

    init {
        // The result is moved to the main thread because LiveData.value may only be set there. On
        // error, notificationBlocks keeps no value and the error is only logged.
        disposables += settingsRepository.retrieveNotificationBlocks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { notificationBlocks.value = it },
                onError = Timber::e
            )
        analyticsClient.send(NotificationsSettingsOpened())
    }

    /**
     * Sends the whole set of blocked categories; a failure is only logged and the switches keep
     * the value the user chose.
     */
    fun updateBlocks(blocks: NotificationBlocksDto) {
        // There is no observeOn because nothing touches the UI when the call finishes. Each call
        // subscribes on its own, so this class neither cancels nor queues overlapping updates.
        disposables += settingsRepository.updateNotificationBlocks(NotificationBlocksRequestDto(blocks))
            .subscribeBy(onError = Timber::e)
    }

    override fun onCleared() {
        // Disposes any request still running so that its callbacks do not fire after the ViewModel
        // is gone.
        disposables.clear()
    }
}
