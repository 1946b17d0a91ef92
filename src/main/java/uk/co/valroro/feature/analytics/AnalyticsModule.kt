/*
 * Supplies a GetUserId that maps the account repository's deferred account to its id. Because it
 * has no scope annotation, Hilt builds a new one for each injection.
 */
package uk.co.valroro.feature.analytics

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.AccountRepository

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {

    @Provides
    fun provideGetUserId(accountRepository: AccountRepository) = GetUserId {
        accountRepository.deferredAccount().map(Account::id)
    }
}
