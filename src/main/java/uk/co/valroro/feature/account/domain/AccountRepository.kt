/*
 * Wraps the account web API: each call builds a fresh Retrofit service from the provider and maps
 * response DTOs into domain models. The loaded account is kept in a BehaviorSubject, so
 * deferredAccount can answer from memory and falls back to loadUser only when nothing is stored.
 * loadUser resets the observeAccount cache and stores the first account it emits. Both login paths
 * save the returned token in LoginDataVault on success, and clearCache drops both the
 * observeAccount cache and the remembered account.
 */
package uk.co.valroro.feature.account.domain

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.Retrofit
import uk.co.valroro.feature.account.data.AccountConverter
import uk.co.valroro.feature.account.data.AccountInviteLinkDto
import uk.co.valroro.feature.account.data.AccountMapper
import uk.co.valroro.feature.account.data.AccountServiceRetrofit
import uk.co.valroro.feature.account.data.EmailParamDto
import uk.co.valroro.feature.account.data.LoginParamDto
import uk.co.valroro.feature.account.data.MagicLinkParamDto
import uk.co.valroro.feature.account.data.PasswordResetParamDto
import uk.co.valroro.feature.account.data.RegisterParamDto
import uk.co.valroro.feature.configuration.domain.resetCache
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault

@Singleton
class AccountRepository @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val observeAccount: ObserveAccount,
    private val loginDataVault: LoginDataVault,
    private val accountConverter: AccountConverter,
    private val accountMapper: AccountMapper
) {

    /**
     * It is a var because clearCache replaces it instead of clearing it, and it holds at most the
     * latest loaded account.
     */
    private var accountSubject = BehaviorSubject.create<Account>()

    /**
     * Null until loadUser has succeeded once, and null again after clearCache.
     */
    val cachedAccount: Account?
        get() = accountSubject.value

    fun fetchDigestEmailStatus(): Single<MarketingPreferences> =
        createService()
            .getDigestEmailStatus()
            .map { response ->
                response.marketingPreferences.toMarketingPreferences()
            }

    // Uses the cached account when present, otherwise loads it.
    fun deferredAccount(): Single<Account> {
        // Defer makes the cache check happen at subscription time, so a Single built before
        // loadUser finishes still picks up the account it stored.
        return Single.defer {
            cachedAccount?.let {
                Single.just(it)
            } ?: loadUser()
        }
    }

    fun fetchCustomUserFields(): Single<List<CustomUserField>> {
        return createService()
            .customUserFields()
            .map { accountResponseDto ->
                accountResponseDto.fields.mapNotNull { fieldResponseDto ->
                    accountConverter.toCustomUserField(fieldResponseDto)
                }
            }
    }

    fun loadUser(): Single<Account> {
        // Runs when loadUser is called, not when the returned Single is subscribed.
        observeAccount.resetCache()
        return observeAccount().take(1)
            .firstOrError()
            .doOnSuccess(accountSubject::onNext)
    }

    fun login(email: String, password: String): Single<AuthenticationToken> {
        return createService()
            .login(LoginParamDto(email, password))
            .map { loginResponseDto ->
                accountConverter.toAuthenticationToken(loginResponseDto.token).apply {
                    // The token is saved before it reaches the subscriber, and a failed request or
                    // conversion saves nothing.
                    loginDataVault.storeToken(this)
                }
            }
    }

    fun logout(registrationId: String): Completable {
        return createService().logout(registrationId)
    }

    fun loginWithMagicLink(code: String): Single<AuthenticationToken> {
        return createService()
            .magicSessions(MagicLinkParamDto(code))
            .map { accountConverter.toAuthenticationToken(it.token) }
            .doOnSuccess { token -> loginDataVault.storeToken(token) }
    }

    fun requestMagicLink(email: String): Single<String> {
        return createService()
            .magicLinks(EmailParamDto(email = email))
            .toSingle { email }
    }

    fun fetchReferralInviteLink(): Single<AccountInviteLinkDto> {
        return createService().referralInviteLink()
    }

    fun register(email: String, password: String, termsAndConditions: Int, privacy: Int): Single<Account> {
        return createService()
            .register(RegisterParamDto(email, password, termsAndConditions, privacy))
            .map { registerResponseDto ->
                accountMapper.toAccount(registerResponseDto.account)
            }
    }

    fun requestPasswordReset(email: String): Completable {
        return createService().requestPasswordReset(PasswordResetParamDto(email))
    }


    fun setDigestEmailStatus(digestEmailRequest: DigestEmailRequest): Single<MarketingPreferences> {
        return createService()
            .setDigestEmailStatus(digestEmailRequest.toDto())
            .map { response -> response.marketingPreferences.toMarketingPreferences() }
    }

    fun updateCustomUserValues(values: JsonObject): Single<Account> {
        return createService()
            .updateCustomUserValues(values)
            .andThen(loadUser())
    }


    fun changeDisplayEmail(email: String): Single<Boolean> {
        return createService()
            .changeDisplayEmail(EmailParamDto(email))
            .map { dto -> dto.data.success }
    }


    fun clearCache() {
        observeAccount.resetCache()
        // A new subject makes cachedAccount null, so the next deferredAccount call loads from
        // observeAccount again.
        accountSubject = BehaviorSubject.create()
    }

    fun completeOnboarding(): Completable {
        return createService().completeOnboarding("")
    }

    private fun createService(): AccountServiceRetrofit =
        retrofitProvider.get().create(AccountServiceRetrofit::class.java)

    fun fetchBadges(userId: String): Single<BadgesResponse> {
        return createService().getBadges(userId)
    }
}
