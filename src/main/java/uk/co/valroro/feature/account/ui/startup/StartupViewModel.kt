/*
 * Decides what the startup screen shows and publishes it as a State through LiveData. load() looks
 * for a stored authentication token; without one it goes straight to the unauthenticated path, and
 * with one it first takes the first account value and then tries the token path. The token path
 * clears any payment lock and gathers the premium flag, upgrade strategy, onboarding state and
 * terms state, checking the paywall if needed. The other path builds a companion-app or
 * unauthenticated state from bundled and remote configuration plus the stored Intent, so setIntent
 * must come before load() or deep link and fragment data stay null. Failures post State.Error
 * whose retry calls load() again, and every subscription is held in one CompositeDisposable
 * cleared in onCleared.
 */
package uk.co.valroro.feature.account.ui.startup

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RestrictTo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber
import uk.co.valroro.feature.account.data.onboarding.LocalDataStorage
import uk.co.valroro.feature.account.data.policy.TermsPolicyState
import uk.co.valroro.feature.account.data.startup.OverrideThemeColors
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.account.domain.onboarding.GetOnBoardingState
import uk.co.valroro.feature.account.domain.onboarding.OnBoardingState
import uk.co.valroro.feature.account.domain.onboarding.UpgradeStrategy
import uk.co.valroro.feature.account.domain.policy.GetTermsPolicyState
import uk.co.valroro.feature.account.domain.policy.LegalType
import uk.co.valroro.feature.account.ui.gcm.PushNotificationDeepLink
import uk.co.valroro.feature.configuration.domain.BundledConfiguration
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetBundledConfiguration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.IsCompanionApp
import uk.co.valroro.feature.configuration.domain.IsPremiumApp
import uk.co.valroro.feature.deeplink.DeepLinkArguments
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory
import uk.co.valroro.feature.deeplink.DeepLinkRequestType
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.RestoreOwnedSubscriptions
import uk.co.valroro.feature.paywall.domain.firstPaywall
import uk.co.valroro.feature.paywall.domain.observePaywall
import uk.co.valroro.feature.purchase.domain.GetPaymentLock
import uk.co.valroro.feature.purchase.domain.PaymentLock
import uk.co.valroro.feature.purchase.domain.RemovePaymentLock
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.lib.network.ServerUrl
import uk.co.valroro.lib.resources.R

@HiltViewModel
internal class StartupViewModel @Inject constructor(
    @param:ServerUrl private val serverUrl: Provider<String>,
    private val application: Application,
    private val observeAccount: ObserveAccount,
    private val isPremiumApp: IsPremiumApp,
    private val isCompanionApp: IsCompanionApp,
    private val loginDataVault: LoginDataVault,
    private val localDataStorage: LocalDataStorage,
    private val pushNotificationDeepLink: PushNotificationDeepLink,
    private val deepLinkArgumentsFactory: DeepLinkArgumentsFactory,
    private val getConfiguration: GetConfiguration,
    private val overrideThemeColors: OverrideThemeColors,
    private val getBundledConfiguration: GetBundledConfiguration,
    private val upgradeStrategyFactory: UpgradeStrategy.Factory,
    private val restoreOwnedSubscriptions: RestoreOwnedSubscriptions,
    private val getOnBoardingStateStatus: GetOnBoardingState,
    private val facebookSetup: FacebookSetup,
    private val getPaywall: GetPaywall,
    private val getPaymentLock: GetPaymentLock,
    private val removePaymentLock: RemovePaymentLock,
    private val getTermsPolicyState: GetTermsPolicyState,
) : ViewModel() {

    /**
     * Read only when an unauthenticated state is built; null gives no deep link data and no magic
     * code.
     */
    private var intent: Intent? = null
    /**
     * Holds every startup subscription so clearing it in onCleared disposes chains still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * Written with postValue, so results from background schedulers are safe to publish.
     */
    private val stateLiveData = MutableLiveData<State>()
    /**
     * Drops consecutive equal states, such as the same Loading message posted twice; Error states
     * carry a new retry lambda each time, so they still compare unequal.
     */
    private val state: LiveData<State> = stateLiveData.distinctUntilChanged()

    /**
     * Lets tests pretend to run on another SDK level when checking isStaleLegacyDevice.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    fun setSdkVersionProvider(provider: () -> Int) {
        sdkVersionProvider = provider
    }

    private var sdkVersionProvider: () -> Int = { Build.VERSION.SDK_INT }

    /**
     * Used by loadNext when there is no account or no token; the default returns CompanionApp
     * without loading any configuration, and resetUserStateProvider replaces it.
     */
    private var userStateProvider: () -> Single<State> = {
        if (isCompanionApp.invoke()) Single.just<State>(State.CompanionApp) else buildUnauthenticatedState()
    }

    fun clearLocalData() = localDataStorage.clear()

    /**
     * Both Facebook flags are always switched together.
     */
    fun disableFacebook() {
        facebookSetup.isAnalyticEnabled = false
        facebookSetup.isTrackingEnabled = false
    }

    fun enableFacebook() {
        facebookSetup.isAnalyticEnabled = true
        facebookSetup.isTrackingEnabled = true
    }

    fun getSdkVersionProvider(): () -> Int = sdkVersionProvider

    /**
     * True only below Android 10 (Q) and when more than 14 days have passed since the stored
     * warning time; for example SDK 28 with a warning 15 days ago gives true, while SDK 29 gives
     * false whatever the time.
     */
    fun isStaleLegacyDevice(): Boolean {
        val diff = System.currentTimeMillis() -
            localDataStorage.getLastDeprecationWarningTime()
        return sdkVersionProvider() < Build.VERSION_CODES.Q &&
            diff > STALE_THRESHOLD_MILLIS
    }

    fun getState(): LiveData<State> {
        return state
    }

    fun setIntent(intent: Intent) {
        this.intent = intent
    }

    /**
     * With no token, loadNext(null) runs at once; otherwise only the first account value is used,
     * and an account stream that completes empty becomes an error handled by onLoadUserError.
     */
    fun load() {
        val authToken = loginDataVault.getAuthenticationToken()
        if (authToken == null)  {
            loadNext(null)
        } else {
            observeAccount.invoke()
                .take(1)
                .firstOrError()
                .subscribeBy(
                    onError = this::onLoadUserError,
                    onSuccess = this::loadNext,
                )
                .addTo(disposables)
        }
    }

    /**
     * Disposes pending chains before the ViewModel goes away, so they cannot post into a dead
     * screen.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * After this, later loads without a token skip the companion-app check and build an
     * unauthenticated state with forceLoginPassword forced to true.
     */
    fun resetUserStateProvider() {
        userStateProvider = this::buildOnBoardingState
    }

    /**
     * A push notification link wins; otherwise the factory gets the host of the server URL, or an
     * empty string when that URL has no host.
     */
    fun parseDeepLink(intent: Intent): DeepLinkArguments? =
        pushNotificationDeepLink.parse(intent)
            ?: deepLinkArgumentsFactory.create(intent, Uri.parse(serverUrl.get()).host ?: "")

    private fun extractFragment(intent: Intent?): String? {
        if (intent == null) return null

        val data = intent.data ?: return null // Check for null data
        val url = data.toString()

        return if (url.contains("#")) {
            url.substring(url.indexOf("#") + 1)
        } else {
            null // No fragment found
        }
    }

    private fun buildUnauthenticatedState(): Single<State> =
        getBundledConfiguration.invoke()
            .flatMap(this::buildUnauthenticatedSingle)

    /**
     * Only the first remote configuration is used, and a stream that completes empty fails the
     * Single; the upgrade strategy is fetched after it.
     */
    private fun buildUnauthenticatedSingle(bundledConfiguration: BundledConfiguration): Single<State> {
        return getConfiguration.invoke()
            .take(1)
            .firstOrError()
            .flatMap { remoteConfiguration ->
                upgradeStrategyFactory.fetchUpgradeStrategy()
                    .map { upgradeType ->
                        this.buildUnauthenticatedUser(
                            configuration = remoteConfiguration,
                            bundledConfiguration = bundledConfiguration,
                            upgradeType = upgradeType
                        )
                    }
            }
    }

    private fun buildUnauthenticatedUser(
        configuration: Configuration,
        bundledConfiguration: BundledConfiguration,
        upgradeType: UpgradeStrategy
    ): State.UnauthenticatedUser {
        val regData = intent?.let { parseDeepLink(it) }
        // Taken from registrationInvitationOnly; password login is forced only when that flag and
        // a LOGIN_PASSWORD deep link are both present.
        val isAppAllowedRegistration = configuration.registrationInvitationOnly
        val isLoginPassword = (regData?.type == DeepLinkRequestType.LOGIN_PASSWORD)
        val magicCode = intent?.let { extractFragment(it) }

        return State.UnauthenticatedUser(
            onBoardingVideoUrl = bundledConfiguration.getOnBoardingVideoUrl(),
            magicCode = magicCode,
            useMagicLink = configuration.loginUsingMagicLinks,
            forceLoginPassword = isAppAllowedRegistration && isLoginPassword,
            hasLegalUrl = !configuration.onboarding?.url.isNullOrBlank(),
            isCompanionApp = isCompanionApp.invoke(),
            upgradeStrategy = upgradeType,
        )
    }

    /**
     * All four sources must succeed; an error in any one fails the whole zip and ends in
     * onRefreshConfigurationError.
     */
    private fun authenticatedUserState(): Single<State> =
        Singles.zip(
            isPremiumApp.invoke(),
            upgradeStrategyFactory.fetchUpgradeStrategy(),
            getOnBoardingStateStatus.invoke(),
            getTermsPolicyState.getState(LegalType.BOTH),
        ) { isPremiumApp, upgradeType, onBoardingState, termsPolicyState ->
            SessionContext(
                showPaywall = isPremiumApp,
                upgradeType = upgradeType,
                onBoardingState = onBoardingState,
                termsPolicyState = termsPolicyState
            )
        }.flatMap(::resolveSessionState)

    /**
     * For premium apps the first paywall decides showPaywall; other apps never show it.
     */
    private fun resolveSessionState(context: SessionContext): Single<State> {
        return if (context.showPaywall) {
            getPaywall.observePaywall()
                .firstPaywall()
                .map<State> { paywall -> buildAuthenticatedUser(context, paywall) }
        } else {
            Single.just<State>(
                State.AuthenticatedUser(
                    showPaywall = false,
                    onBoardingState = context.onBoardingState,
                    upgradeStrategy = context.upgradeType,
                    termsPolicyState = context.termsPolicyState
                )
            )
        }
    }

    private fun buildAuthenticatedUser(
        context: SessionContext,
        paywall: Paywall
    ): State.AuthenticatedUser {
        return State.AuthenticatedUser(
            showPaywall = !paywall.isUnlocked(),
            onBoardingState = context.onBoardingState,
            upgradeStrategy = context.upgradeType,
            termsPolicyState = context.termsPolicyState
        )
    }

    /**
     * Completes empty when the vault returns null, which makes loadNext fall back to the user
     * state provider; the lookup runs on the io scheduler.
     */
    private fun loadAuthenticationToken(): Maybe<AuthenticationToken> =
        Maybe.fromCallable<AuthenticationToken> { loginDataVault.getAuthenticationToken() }.subscribeOn(Schedulers.io())

    /**
     * account - may be null for a user without an account; the authentication token
     * lookup is then skipped and the current user state provider is used directly
     */
    private fun loadNext(account: Account?) {
        // Fallback chain: override theme colours, then the current user state provider.
        var stateSingle = overrideThemeColors.execute()
            .andThen(userStateProvider())
        // Unauthenticated users see the loading message at once; the account path posts its own
        // message only once a token is found.
        if (account == null) { // unauthenticated user
            stateLiveData.postValue(State.Loading(application.getString(R.string.startup_loading)))
        } else {
            val authTokenMaybe = loadAuthenticationToken()
                .doOnSuccess(::showLoading)
            // A found token follows the authenticated chain; an empty result switches to the
            // fallback, so theme colours are overridden exactly once on either path.
            stateSingle = authTokenMaybe
                .flatMap(::continueWithToken)
                .switchIfEmpty(stateSingle)
        }

        // Success and failure both end in a posted state; errors from either branch go to the same
        // handler.
        stateSingle
            .subscribeBy(
                onSuccess = this::postState,
                onError = this::onRefreshConfigurationError
            )
            .addTo(disposables)
    }

    private fun buildOnBoardingState(): Single<State> =
        buildUnauthenticatedState().map { state ->
            if (state is State.UnauthenticatedUser) {
                // Other states, such as CompanionApp, pass through unchanged.
                state.copy(forceLoginPassword = true)
            } else {
                state
            }
        }

    /**
     * The lock is removed only after owned subscriptions are restored; if restoring fails the lock
     * stays and the chain errors. toMaybe always emits here, so the fallback in loadNext never
     * replaces an authenticated result.
     */
    private fun continueWithToken(it: AuthenticationToken): Maybe<State> =
        overrideThemeColors.execute()
            .andThen(getPaymentLock.invoke().flatMapCompletable(this::restoreAndRemoveLock))
            .andThen(authenticatedUserState())
            .toMaybe()

    private fun restoreAndRemoveLock(it: PaymentLock): Completable =
        restoreOwnedSubscriptions.invoke().andThen(removePaymentLock.invoke())

    /**
     * Called only when a token is found, before the authenticated chain starts.
     */
    private fun showLoading(it: AuthenticationToken) {
        stateLiveData.postValue(
            State.Loading(application.getString(R.string.startup_loading_user))
        )
    }

    private fun postState(state: State) {
        stateLiveData.postValue(state)
    }

    /**
     * Covers failures of the account stream; retry runs the full load again.
     */
    private fun onLoadUserError(it: Throwable) {
        Timber.e(it, "Failed to loadUser()")
        stateLiveData.postValue(
            State.Error(it) { load() }
        )
    }

    /**
     * Covers any failure after the account step, including configuration, paywall and lock
     * handling.
     */
    private fun onRefreshConfigurationError(it: Throwable) {
        stateLiveData.postValue(
            State.Error(it) { load() }
        )
        Timber.e(it, "Failed to refreshConfiguration()")
    }

    /**
     * Carries the four zipped results into resolveSessionState.
     */
    class SessionContext(
        val showPaywall: Boolean,
        val upgradeType: UpgradeStrategy,
        val onBoardingState: OnBoardingState,
        val termsPolicyState: TermsPolicyState,
    )

    sealed class State {

        /**
         * Defaults describe a user with no paywall, default onboarding, no upgrade and no legal
         * info.
         */
        data class AuthenticatedUser(
            val showPaywall: Boolean = false,
            val onBoardingState: OnBoardingState = OnBoardingState(),
            val upgradeStrategy: UpgradeStrategy = UpgradeStrategy.None,
            val termsPolicyState: TermsPolicyState = TermsPolicyState.NoLegalInfo,
        ) : State()

        data object CompanionApp : State()

        /**
         * retryAction, when set, restarts load() from the beginning.
         */
        data class Error(
            val throwable: Throwable,
            val retryAction: (() -> Unit)? = null,
        ) : State()

        data class Loading(
            val message: String,
        ) : State()

        /**
         * magicCode holds the URI fragment and onBoardingVideoUrl the bundled video URL.
         */
        data class UnauthenticatedUser(
            val onBoardingVideoUrl: String? = null,
            val magicCode: String? = null,
            val useMagicLink: Boolean = false,
            val forceLoginPassword: Boolean = false,
            val hasLegalUrl: Boolean = false,
            val isCompanionApp: Boolean = false,
            val upgradeStrategy: UpgradeStrategy = UpgradeStrategy.None,
        ) : State()
    }

    private companion object {
        /**
         * Fourteen days, which is 1,209,600,000 milliseconds.
         */
        val STALE_THRESHOLD_MILLIS: Long = TimeUnit.DAYS.toMillis(14)
    }
}
