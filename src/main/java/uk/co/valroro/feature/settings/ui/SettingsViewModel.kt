/*
 * Loads settings state through RxJava and publishes it as Result values in LiveData for
 * SettingsFragment, always on the main thread. Construction starts loadConfiguration and then
 * subscribeToAccount. loadConfiguration waits for both configuration sources and publishes a
 * ViewState, then either fetches the paywall or publishes a paywall failure. subscribeToAccount
 * pushes each account emission as it arrives. Every subscription goes into one
 * CompositeDisposable, which onCleared empties.
 */
package uk.co.valroro.feature.settings.ui

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.configuration.domain.GetBundledConfiguration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.IsCompanionApp
import uk.co.valroro.feature.configuration.domain.inMemoryCache
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.PaywallViewState

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val getBundledConfiguration: GetBundledConfiguration,
    private val application: Application,
    private val getPaywall: GetPaywall,
    private val manageSubscriptionUrl: ManageSubscriptionUrl,
    private val observeAccount: ObserveAccount,
    private val isCompanionApp: IsCompanionApp
) : ViewModel() {

    data class ViewState(
        val allowUserDataChange: Boolean,
        val supportsSubscription: Boolean,
        val supportsEmailNotification: Boolean,
        val supportsTermsAndConditions: Boolean,
        val supportsPrivacyPolicy: Boolean
    )

    data class SubscriptionState(
        val isVisible: Boolean,
        val isSubscribed: Boolean,
        val title: CharSequence?,
        val summary: CharSequence?
    )

    class ManageSubscriptionUrl @Inject constructor(private val application: Application)


    /**
     * Both public loaders can run again, after a paywall purchase or a saved profile. Each call
     * adds a new subscription here, and earlier ones stay active until onCleared.
     */
    private val disposables = CompositeDisposable()
    private val paywallLive = MutableLiveData<Result<SubscriptionState?>>()
    val paywallState: LiveData<Result<SubscriptionState?>> = paywallLive

    private val configurationLive = MutableLiveData<Result<ViewState>>()
    val configurationState: LiveData<Result<ViewState>> = configurationLive

    private val accountLive = MutableLiveData<Result<Account>>()
    val accountState: LiveData<Result<Account>> = accountLive

    init {loadConfiguration()
        subscribeToAccount()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun loadConfiguration() {
        // Only the first configuration emitted is used. If the stream completes without one,
        // firstOrError emits NoSuchElementException and the onError branch runs.
        val repositoryFlow = getConfiguration().take(1).firstOrError()
        val bundledFlow = getBundledConfiguration()

        // zip emits only when both sources succeed, and a failure in either one becomes a failed
        // configuration result. The bundled value is never read, and success always publishes a
        // ViewState with all five flags true.
        disposables += Single.zip(repositoryFlow, bundledFlow) { repository, bundled -> repository to bundled }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Log.w(this::class.java.simpleName, "Failed to load user data settings", it)
                            configurationLive.value = Result.failure(it)
                        },
                        onSuccess = { (configuration, _) ->
                            configurationLive.value = Result.success(ViewState(
                                    allowUserDataChange = true,
                                    supportsSubscription = true,
                                    supportsEmailNotification = true,
                                    supportsTermsAndConditions = true,
                                    supportsPrivacyPolicy = true
                            ))
                            if (configuration.subscriptionsEnabled && !isCompanionApp()) {
                                // Reached only when the configuration enables subscriptions and
                                // this is not a companion app. A paywall error here becomes a
                                // failed paywall result.
                                disposables += getPaywall().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                                        onError = {
                                            paywallLive.value = Result.failure(it)
                                        },
                                        onSuccess = { paywallLive.value = Result.success(PaywallViewState.from(it).render()) }
                                )
                            } else {
                                // SettingsFragment ignores failed paywall results, so in this case
                                // the subscription entry stays hidden.
                                paywallLive.value = Result.failure(IllegalStateException("Subscription is not supported"))
                            }

                        }
                )
    }

    fun subscribeToAccount() {
        inMemoryCache(observeAccount)

        // Errors are only logged. accountLive keeps its last value, or stays null when nothing was
        // emitted, which leaves the change-email dialog without an address.
        disposables += observeAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Log.w(this::class.java.simpleName, "Failed to observe user account", it)
                        },
                        onNext = {
                            accountLive.value = Result.success(it)
                        }
                )
    }

    /**
     * A null PaywallViewState renders as null, which hides the subscription entry. Otherwise the
     * entry is visible and counts as subscribed when activeSubscription is present. It carries a
     * summary only for the Error variant.
     */
    private fun PaywallViewState?.render() = this?.let {
        SubscriptionState(
                isVisible = true,
                isSubscribed = activeSubscription != null,
                title = activeSubscription?.product?.title,
                summary = (it as? PaywallViewState.Error)?.message
        )
    }
}
