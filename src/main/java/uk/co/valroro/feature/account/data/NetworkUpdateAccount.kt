/*
 * Sends the display name and the onboarding flag to the account API and maps the account in the
 * reply to the domain type.
 */
package uk.co.valroro.feature.account.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.UpdateAccount

class NetworkUpdateAccount @Inject constructor(
    private val accountApi: Provider<AccountApi>,
    private val accountMapper: AccountMapper
) : UpdateAccount {

    override fun update(request: UpdateAccount.Request): Single<Account> {
        // The API is taken from the Provider as soon as update is called, not on subscription, and
        // no HTTP error is translated here.
        return accountApi.get().updateUserAccount(
            UpdateAccountRequestDto(request.displayName, request.onboardingCompleted)
        ).map {
            accountMapper.map(it.account)
        }
    }
}
