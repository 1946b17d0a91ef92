/*
 * Reports whether the repository's cached account has a confirmed email, answering false when no
 * account is cached.
 */
package uk.co.valroro.feature.account.data.email

import dagger.Reusable

import javax.inject.Inject

import uk.co.valroro.feature.account.domain.AccountRepository

@Reusable
class CheckConfirmedEmail @Inject constructor(private val accountRepository: AccountRepository) {
    fun isEmailConfirmed(): Boolean {
        return accountRepository.cachedAccount?.emailConfirmed ?: false
    }
}
