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
import uk.co.valroro.feature.configuration.domain.GetConfiguration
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

    private val authorizationRequestMutable = MutableLiveData<Result<AuthorizationRequest>>()
    val authorizationRequest: LiveData<Result<AuthorizationRequest>> = authorizationRequestMutable

    private val authenticationResultMutable = MutableLiveData<Result<Unit>>()
    val authenticationResult: LiveData<Result<Unit>> = authenticationResultMutable

    private val buttonLabelMutable = MutableLiveData<String?>()

    /**
     * The SSO button's label as configured in the console; null until the configuration loads.
     */
    val buttonLabel: LiveData<String?> = buttonLabelMutable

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
        openidRequestFactory.authorizationRequest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { authorizationRequestMutable.value = Result.success(it) },
                onError = { authorizationRequestMutable.value = Result.failure(it) }
            )
            .addTo(disposables)
    }

    /**
     * Exchanges the authorization code for tokens, then signs in with the access token.
     */
    fun handleAuthorizationResponse(authResponse: AuthorizationResponse) {
        openidRequestFactory.tokenRequest(authResponse)
            .flatMap(::performTokenRequest)
            .flatMap(openidConnect::login)
            .map { accountConverter.toAuthenticationToken(it.token) }
            .doOnSuccess(loginDataVault::storeToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { authenticationResultMutable.value = Result.success(Unit) },
                onError = {
                    Timber.e(it, "SSO sign-in failed")
                    authenticationResultMutable.value = Result.failure(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Each exchange uses its own AuthorizationService, disposed once the Single ends or is
     * disposed.
     */
    private fun performTokenRequest(request: TokenRequest): Single<TokenResponse> {
        val service = authorizationServiceFactory.createAuthorizationService()
        return Single.create<TokenResponse> { emitter ->
            service.performTokenRequest(request) { response: TokenResponse?, exception: AuthorizationException? ->
                if (emitter.isDisposed) return@performTokenRequest
                when {
                    response != null -> emitter.onSuccess(response)
                    exception != null -> emitter.onError(exception)
                    else -> emitter.onError(IllegalStateException("No token response and no exception"))
                }
            }
        }.doFinally { service.dispose() }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
