/*
 * Holds the badge counts and the friends-messaging flag for the bottom navigation. Its init block
 * subscribes to three streams: user notifications, the first startup item, and configuration
 * mapped to the messaging flag. Every subscription, including the one BottomNavigationViewObserver
 * adds on resume, goes into one CompositeDisposable that is cleared with the view model.
 */
package uk.co.valroro.feature.home.ui.bottomnav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.ObserveUserNotifications
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.ObserveStartup
import uk.co.valroro.feature.notification.domain.GetActivitiesTotalCount

@HiltViewModel
class BadgeViewModel @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val observeStartup: ObserveStartup,
    private val observeUserNotifications: ObserveUserNotifications,
    internal val getActivitiesTotalCount: GetActivitiesTotalCount
) : ViewModel() {
    internal val disposables = CompositeDisposable()

    internal val messageCountData = MutableLiveData<Int>()
    /**
     * This read-only view is for observers; writers post to messageCountData instead.
     */
    internal val messageCount: LiveData<Int> = messageCountData

    internal val activitiesCountData = MutableLiveData<Int>()
    internal val activitiesCount: LiveData<Int> = activitiesCountData

    internal val friendsMessagingEnabled = MutableLiveData<Boolean>()

    init {
        // Errors are swallowed, so a failing stream silently stops updates and the last count
        // stays shown.
        disposables += observeUserNotifications.invoke()
            .subscribeBy(onError = {}, onNext = BadgeUpdateCallback(this)::onUserNotifications)

        disposables += observeStartup.invoke()
            .take(1)
            .firstOrError()
            .subscribeBy(
                onError = {},
                onSuccess = BadgeUpdateCallback(this)::onStartup
            )

        disposables += getConfiguration.invoke()
            .map(FriendsMessagingMapper())
            .subscribeBy(onError = {
                Timber.d(it)
            }, onNext = friendsMessagingEnabled::postValue)
    }

    override fun onCleared() {
        // clear() disposes every subscription but keeps the container usable, so later additions
        // are not disposed at once.
        disposables.clear()
    }
}
