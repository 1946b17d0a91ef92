/*
 * Signs a member in with OpenID Connect and publishes each outcome as a Result in LiveData for the
 * screen. First createAuthorizationRequest posts the request the screen must launch. Next
 * handleAuthorizationResponse takes the provider's reply through one Single chain: code to token
 * request, token exchange, community login, then conversion and storage of the session token. Any
 * failure on the way becomes a failed authenticationResult. All subscriptions share one
 * CompositeDisposable, which is cleared when the view model is cleared.
 */
package uk.co.valroro.feature.account.ui.openid

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import timber.log.Timber
import uk.co.valroro.feature.account.data.AccountConverter
import uk.co.valroro.lib.network.LoginResponseDto
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault

/**
 * Drives the OpenID Connect sign-in: builds the authorization request, exchanges the returned code
 * for tokens, and signs in to the community with the access token. The session token is stored in
 * the vault before authenticationResult reports success.
 */
@HiltViewModel
class SSOViewModel @Inject constructor(
    private val openidRequestFactory: OpenidRequestFactory,
    private val openidConnect: OpenidConnect,
    private val authorizationServiceFactory: AuthorizationServiceFactory,
    private val accountConverter: AccountConverter,
    private val loginDataVault: LoginDataVault,
    getConfiguration: GetConfiguration
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Kept private and mutable, exposed only as read-only LiveData, so only this class posts
     * results.
     */
    private val authorizationRequestMutable = MutableLiveData<Result<AuthorizationRequest>>()
    val authorizationRequest: LiveData<Result<AuthorizationRequest>> = authorizationRequestMutable

    private val authenticationResultMutable = MutableLiveData<Result<Unit>>()
    val authenticationResult: LiveData<Result<Unit>> = authenticationResultMutable

    private val buttonLabelMutable = MutableLiveData<String?>()

    /**
     * The SSO button's label as configured in the console; null until the configuration loads.
     */
    val buttonLabel: LiveData<String?> = buttonLabelMutable

    /**
     * Subscribed at construction; each configuration emission replaces the label, and an error is
     * only logged, so the label can stay null.
     */
    init {
        getConfiguration()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { buttonLabelMutable.value = it.openIdConnect.buttonLabel },
                onError = { Timber.e(it, "Failed to load SSO configuration") }
            )
            .addTo(disposables)
    }

    fun createAuthorizationRequest() {
        // The outcome goes to authorizationRequest as success or failure; the screen must launch
        // the request before a response can be handled.
        openidRequestFactory.authorizationRequest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = SsoViewModelCallback(this, 2)::invoke,
                onError = SsoViewModelCallback(this, 0)::invoke,
            )
            .addTo(disposables)
    }

    /**
     * Exchanges the authorization code for tokens, then signs in with the access token.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleAuthorizationResponse(authResponse: AuthorizationResponse) {
        val onTokenRequest = SsoViewModelCallback(this, 3)
        val onTokenResponse = SsoViewModelCallback(this, 4)
        // The callbacks return Any, and their results are cast to the Single each flatMap expects;
        // a wrong type throws inside flatMap and ends as a failed authenticationResult.
        // doOnSuccess comes before observeOn, so the token is stored on the upstream thread before
        // success is posted on the main thread.
        openidRequestFactory.tokenRequest(authResponse)
            .flatMap { onTokenRequest.invoke(it) as Single<TokenResponse> }
            .flatMap { onTokenResponse.invoke(it) as Single<LoginResponseDto> }
            .map { accountConverter.toAuthenticationToken(it.token) }
            .doOnSuccess(SsoViewModelCallback(this, 5)::invoke)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { authenticationResultMutable.value = Result.success(Unit) },
                onError = SsoViewModelCallback(this, 1)::invoke,
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // clear, not dispose, ends running requests while leaving the container usable.
        disposables.clear()
    }

    companion object {
        /** The authorization request could not be built. */
        @JvmStatic
        fun onError(viewModel: SSOViewModel, error: Throwable): Any {
            viewModel.authorizationRequestMutable.value = Result.failure(error)
            return Unit
        }

        @JvmStatic
        fun onFailure(viewModel: SSOViewModel, error: Throwable): Any {
            Timber.e(error, "SSO sign-in failed")
            // One handler for every step of the chain, so a failed exchange, a failed login and a
            // failed conversion all look the same to the screen.
            viewModel.authenticationResultMutable.value = Result.failure(error)
            return Unit
        }

        @JvmStatic
        fun onAuthorizationRequest(viewModel: SSOViewModel, request: AuthorizationRequest): Any {
            viewModel.authorizationRequestMutable.value = Result.success(request)
            return Unit
        }

        /**
         * Exchanges the code for tokens. Each exchange uses its own AuthorizationService, disposed
         * once the Single ends or is disposed.
         */
        @JvmStatic
        fun onTokenRequest(viewModel: SSOViewModel, request: TokenRequest): Single<TokenResponse> {
            // Created when this method is called, not when the Single is subscribed, and released
            // by doFinally after success, error or disposal.
            val service = viewModel.authorizationServiceFactory.createAuthorizationService()
            return Single.create<TokenResponse> { emitter ->
                service.performTokenRequest(request) { response: TokenResponse?, exception: AuthorizationException? ->
                    if (emitter.isDisposed) return@performTokenRequest
                    // A response wins when both are present; when neither is, the Single still
                    // fails, so it can never hang without a result.
                    when {
                        response != null -> emitter.onSuccess(response)
                        exception != null -> emitter.onError(exception)
                        else -> emitter.onError(IllegalStateException("No token response and no exception"))
                    }
                }
            }.doFinally { service.dispose() }
        }

        /** Signs in to the community with the provider's access token. */
        @JvmStatic
        fun onTokenResponse(viewModel: SSOViewModel, response: TokenResponse): Single<LoginResponseDto> =
            viewModel.openidConnect.login(response)

        /** The session is stored before the sign-in is reported. */
        @JvmStatic
        fun onAuthenticationToken(viewModel: SSOViewModel, token: AuthenticationToken): Any {
            // Runs before authenticationResult is set, so anything reacting to the success finds
            // the token already stored.
            viewModel.loginDataVault.storeToken(token)
            return Unit
        }
    }
}
