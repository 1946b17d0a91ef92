/*
 * Turns URLs reported by the SAML web view into login state held in state. A request URL on the
 * server's host sets TokenLoading. The first embed URL on that host calls pwaTokenProvider, cleans
 * the returned string, parses it with Gson on an io thread and saves the token to loginDataVault.
 * Each chain completes after its first matching URL, so later URLs are ignored.
 */
package uk.co.valroro.feature.account.ui.saml

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.jakewharton.rxrelay2.PublishRelay
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.lib.network.ServerUrl

@HiltViewModel
class SamlViewModel @Inject constructor(
    @ServerUrl
    private val serverUrl: String,
    private val loginDataVault: LoginDataVault
) : ViewModel() {

    sealed interface State {
        object TokenLoaded : State
        object TokenMissing : State
        object TokenLoading : State
        data class Error(val throwable: Throwable) : State
    }

    private val requestUrlRelay = PublishRelay.create<String>()
    private val embedUrlRelay = PublishRelay.create<String>()
    private val disposables = CompositeDisposable()

    /**
     * Defaults to empty, which ends in TokenMissing; it must be set before the embed URL is
     * emitted, since it is only read then.
     */
    var pwaTokenProvider: () -> Maybe<String> = { Maybe.empty() }
    val state = MutableLiveData<State>()

    init {
        // Subscribed in init because PublishRelay keeps no earlier values, so URLs emitted before
        // subscribing would be lost.
        subscribeRequestUrl()
        awaitPwaToken()
    }

    private fun subscribeRequestUrl() {
        requestUrlRelay
            .filterByHost()
            .firstOrError()
            .subscribeBy(::onUrlError, ::onLoading)
            .addTo(disposables)
    }

    private fun awaitPwaToken() {
        embedUrlRelay
            .filterByHost()
            .take(1)
            .firstOrError()
            .flatMapMaybe {
                // An empty result here, or a parsed token without authentication_token, ends in
                // onTokenNotFound rather than an error.
                pwaTokenProvider()
                    .map(::sanitizeJson)
                    .doOnSuccess { Timber.d("PWA token received") }
                    .flatMap(::fetchTokenMaybe)
            }
            .subscribeBy(::onTokenError, ::onTokenNotFound, ::onTokenLoaded)
            .addTo(disposables)
    }

    // Only lets through URLs on the same host as the server
    private fun Observable<String>.filterByHost(): Observable<String> {
        val serverHost = serverUrl.toHttpUrl().host
        return filter { url -> url.urlHostMatches(serverHost) }
    }

    private fun String.urlHostMatches(host: String) =
        toHttpUrl().host == host

    // Unescapes quotes and strips the surrounding quotes from the raw value
    private fun sanitizeJson(json: String): String =
        json.replace("\\\"", "\"").trim('"')

    private fun fetchTokenMaybe(it: String): Maybe<AuthenticationToken> =
        loadPwaToken(it).flatMapMaybe(::tokenAsMaybe)

    private fun loadPwaToken(json: String): Single<PwaToken> =
        Single.fromCallable { Gson().fromJson(json, PwaToken::class.java) }
            .subscribeOn(Schedulers.io())

    /**
     * A null from the callable makes the Maybe complete empty instead of emitting.
     */
    private fun tokenAsMaybe(token: PwaToken): Maybe<AuthenticationToken> =
        Maybe.fromCallable { token.toAuthenticationToken() }

    private fun PwaToken.toAuthenticationToken(): AuthenticationToken? =
        getToken()?.toDomain()

    fun emitEmbedUrl(url: String) {
        embedUrlRelay.accept(url)
    }

    fun emitRequestUrl(url: String) {
        requestUrlRelay.accept(url)
    }

    private fun onLoading(authRequestUrl: String) {
        // postValue is used because results can arrive off the main thread.
        state.postValue(State.TokenLoading)
    }

    private fun onUrlError(throwable: Throwable) {
        Timber.e(throwable, "Error getting request url")
        state.postValue(State.Error(throwable))
    }

    private fun onTokenError(e: Throwable) {
        Timber.e(e, "Error getting pwa token")
        state.postValue(State.Error(e))
    }

    private fun onTokenNotFound() {
        Timber.d("PWA token not found")
        state.postValue(State.TokenMissing)
    }

    private fun onTokenLoaded(token: AuthenticationToken) {
        // Saved before the state change, so observers reacting to TokenLoaded find the token
        // already stored.
        loginDataVault.saveToken(token)
        state.postValue(State.TokenLoaded)
    }

    override fun onCleared() {
        pwaTokenProvider = { Maybe.empty() }
        // Disposes both chains; the relays still accept URLs afterwards but nothing reacts.
        disposables.clear()
    }
}
