/*
 * Wipes the app's local state in one background pass: onboarding storage, GCM state, both server
 * URL stores, the account cache, login data, and the cached results of the startup, account,
 * configuration and group observers. The class is itself a function returning a Completable, so
 * callers invoke it and then subscribe. The work then runs on the IO scheduler. An exception from
 * any clear ends the chain as a normal completion, not an error.
 */
package uk.co.valroro.application

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import uk.co.valroro.feature.account.data.onboarding.LocalDataStorage
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.account.ui.gcm.GcmManager
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.ObserveStartup
import uk.co.valroro.feature.configuration.domain.resetCache
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.group.domain.ObserveAvailableGroups
import uk.co.valroro.feature.group.domain.ObserveGroups
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.lib.network.InMemoryServerUrlStorage
import uk.co.valroro.lib.network.OnDiskServerUrlStorage

@Singleton
class ClearAppData @Inject internal constructor(
    private val localDataStorage: LocalDataStorage,
    private val gcmManager: GcmManager,
    private val accountRepository: AccountRepository,
    private val loginDataVault: LoginDataVault,
    private val inMemoryServerUrlStorage: InMemoryServerUrlStorage,
    private val onDiskServerUrlStorage: OnDiskServerUrlStorage,
    private val observeStartup: ObserveStartup,
    private val observeAccount: ObserveAccount,
    private val getConfiguration: GetConfiguration,
    private val observeAccountGroups: ObserveAccountGroups,
    private val observeAvailableGroups: ObserveAvailableGroups,
    private val observeGroups: ObserveGroups
) : () -> Completable {

    /**
     * Each call builds a new Completable, so the wipe runs only when it is subscribed, and runs
     * again on each subscription.
     */
    override fun invoke(): Completable {
        return Completable
            .fromCallable {
                // The clears run in this order inside one callable, so if one throws, every clear
                // after it is skipped.
                localDataStorage.clear()
                gcmManager.clear()
                inMemoryServerUrlStorage.clear()
                onDiskServerUrlStorage.clear()
                accountRepository.clearCache()
                loginDataVault.clear()
                // resetCache is the imported extension from the configuration domain, applied
                // alike to the startup, account and configuration observers.
                observeStartup.resetCache()
                observeAccount.resetCache()
                getConfiguration.resetCache()
                observeAccountGroups.clear()
                observeAvailableGroups.clear()
                observeGroups.clear()
            }
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
    }
}
