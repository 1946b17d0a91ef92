package uk.co.valroro.feature.menu.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.analytics.Event
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration

/**
 * The menu page ("explore" tab): the community's menu entries from the configuration, whether
 * the invite button shows, and the signed-in account.
 */
internal class MenuViewModel @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val observeAccount: ObserveAccount,
    private val analyticsClient: AnalyticsClient,
) : ViewModel() {

    /**
     * @param items the configured menu entries, in configuration order
     * @param isInviteVisible the configuration's invitationLinkMoreMenuEnabled
     * @param error a failed configuration load, shown once as a snackbar
     * @param pendingAction run by the screen after it applied this state
     */
    data class State(
        val items: List<Configuration.Navigation> = emptyList(),
        val isInviteVisible: Boolean = false,
        val error: Throwable? = null,
        val pendingAction: (() -> Unit)? = null,
    )

    /** Cleared with the view model; the fragment adds its own subscriptions here too. */
    val disposables = CompositeDisposable()

    private val stateData = MutableLiveData<State>()
    val state: LiveData<State> = stateData

    private val accountData = MutableLiveData<Account>()
    val accountLiveData: LiveData<Account> = accountData

    init {
        configuration()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Menu configuration")
                    stateData.value = (stateData.value ?: State()).copy(error = it)
                },
                onNext = { configuration ->
                    stateData.value = State(
                        items = configuration.menuItems,
                        isInviteVisible = configuration.invitationLinkMoreMenuEnabled,
                    )
                }
            )
            .addTo(disposables)
        observeAccount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.w(it, "Menu account") },
                onNext = { accountData.value = it }
            )
            .addTo(disposables)
    }

    fun configuration(): Observable<Configuration> = getConfiguration()

    fun send(event: Event) = analyticsClient.send(event)

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
