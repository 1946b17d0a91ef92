/*
 * Declares the account-update operation and, through a Hilt module in the singleton component,
 * binds NetworkUpdateAccount as its implementation.
 */
package uk.co.valroro.feature.account.domain

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import uk.co.valroro.feature.account.data.NetworkUpdateAccount

interface UpdateAccount {
    /**
     * Each field defaults to null, so a caller can build a request that names only one field.
     */
    data class Request(
        val displayName: String? = null,
        val onboardingCompleted: Boolean? = null
    )

    fun update(request: Request): Single<Account>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {

        @Binds
        abstract fun bindUpdateAccount(impl: NetworkUpdateAccount): UpdateAccount
    }
}
