/*
 * Account observation is a function type, and Hilt binds it in the singleton component so that
 * injecting ObserveAccount yields NetworkObserveAccount.
 */
package uk.co.valroro.feature.account.domain

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import uk.co.valroro.feature.account.data.NetworkObserveAccount

/**
 * Invoked as a function; each subscription emits the current account.
 */
interface ObserveAccount : () -> Observable<Account> {

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {

        @Binds
        abstract fun bindObserveAccount(impl: NetworkObserveAccount): ObserveAccount
    }
}
