/*
 * Funnels token refresh requests through one long-lived subscription started in init. refresh
 * pushes the old token onto refreshRequests and waits on refreshResults. The subscription turns
 * each request into a sessionsApi call, stores the new token and publishes a success or failure
 * Result. Failures travel as values, so that stream never terminates, and refresh rethrows them to
 * its own caller.
 */
package uk.co.valroro.lib.network

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.HttpException
import timber.log.Timber
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.lib.auth.SessionObserver

@Singleton
class RefreshToken @Inject constructor(
    private val sessionsApi: Provider<SessionsApi>,
    private val loginDataVault: LoginDataVault,
    private val sessionObserver: SessionObserver
) {
    private val refreshRequests = PublishRelay.create<AuthenticationToken>()
    private val refreshResults = BehaviorRelay.create<Pair<Long, Result<AuthenticationToken>>>()
    private val resultCount = AtomicLong()

    // The token last requested and the result count when it was first requested.
    private var lastRequest: Pair<AuthenticationToken, Long>? = null

    @Suppress("RedundantInitializer")
    private var subscription: Disposable = EmptyDisposable.INSTANCE

    init {
        observeTokenRefreshes()
    }

    /**
     * Requests a refresh of [currentToken] and emits the refreshed token.
     */
    fun refresh(currentToken: AuthenticationToken): Single<AuthenticationToken> {
        logSession("Called refresh for the old token $currentToken")

        // The request is emitted only when the caller subscribes, not when refresh is called.
        // take(1) ends the wait on the first Result published for this request (or the shared
        // Result when the same token was requested last), and a failure Result becomes an error
        // through getOrThrow.
        return Single.defer {
            val seen = synchronized(this) {
                lastRequest?.takeIf { it.first == currentToken }?.second
                    ?: resultCount.get().also { lastRequest = currentToken to it }
            }
            refreshResults
                .filter { it.first > seen }
                .doOnSubscribe { logSession("Starting refresh for the old token $currentToken"); refreshRequests.accept(currentToken) }
                .take(1)
                .firstOrError()
                .map { unwrapResultToken(it.second) }
        }
    }

    private fun unwrapResultToken(result: Result<AuthenticationToken>): AuthenticationToken =
        result.getOrThrow()

    private fun logSession(message: String) {
        Timber.tag("Session")
        Timber.d(message)
    }

    private fun observeTokenRefreshes() {
        // Any earlier subscription is dropped before resubscribing; at construction this is just
        // the empty disposable.
        subscription.dispose()

        // distinctUntilChanged drops a request equal to the previous one, so callers holding the
        // same expired token share one network call. switchMapSingle cancels an in-flight refresh
        // when a different token arrives.
        subscription = refreshRequests
            .distinctUntilChanged()
            .doOnNext { logSession("Issued refresh for token $it") }
            .switchMapSingle { refreshSessionFor(it) }
            .subscribeBy(
                onError = { logObserveError(it) },
                onNext = { refreshResults.accept(resultCount.incrementAndGet() to it) }
            )
    }

    /**
     * The order matters here. storeToken runs only on success, and doOnError sees the raw error
     * before onErrorResumeNext wraps it as a failure Result. That way a 403 still logs the user
     * out while the outer stream keeps running.
     */
    private fun refreshSessionFor(currentToken: AuthenticationToken): Single<Result<AuthenticationToken>> =
        sessionsApi.get()
            .refreshSession(
                currentToken.secretId,
                currentToken.secret,
                currentToken.refreshToken,
                ""
            )
            .doOnSubscribe { logRefreshing(currentToken, it) }
            .map { it.extractToken() }
            .doOnSuccess { storeToken(it) }
            .doOnError { handleRefreshError(currentToken, it) }
            .map { wrapToken(it) }
            .onErrorResumeNext { failedSingle(it) }
            .doOnSuccess { logRefreshResult(it) }

    private fun storeToken(token: AuthenticationToken) {
        loginDataVault.store(token)
    }

    /**
     * Any error other than an HTTP 403, such as a network failure, leaves the stored session in
     * place and only fails this refresh.
     */
    private fun handleRefreshError(currentToken: AuthenticationToken, throwable: Throwable) {
        // 403 NotAuthorised to refresh tokens
        if (throwable is HttpException && throwable.code() == 403) {
            logSession("Can not refresh token. Logging out. Token was $currentToken")
            sessionObserver.onSessionExpired()
            loginDataVault.clear()
        }
    }

    private fun wrapToken(token: AuthenticationToken): Result<AuthenticationToken> =
        Result.success(token)

    private fun failedSingle(throwable: Throwable): Single<Result<AuthenticationToken>> =
        Single.just(Result.failure(throwable))

    private fun logRefreshResult(result: Result<AuthenticationToken>) {
        logSession("Result of the new token request $result")
    }

    private fun logRefreshing(currentToken: AuthenticationToken, disposable: Disposable) {
        logSession("Refreshing old token $currentToken")
    }

    private fun LoginResponseDto.extractToken() =
        session.toAuthenticationToken()

    private fun logObserveError(throwable: Throwable) {
        Timber.e(throwable, "Crashed as we were observing CTA for refresh", *arrayOf<Any>())
    }
}
