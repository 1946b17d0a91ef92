/*
 * Logs out the account on the server for a registration id, logging each stage, and turns any
 * error into completion so the local wipe chained after it still runs.
 */
package uk.co.valroro.application

import io.reactivex.Completable
import timber.log.Timber

internal class LogoutStep(
    private val logout: ClearAppDataAndLogout
) : (String) -> Completable {

    override fun invoke(registerId: String): Completable {
        return logout.accountRepository
            .logout(registerId)
            .doOnSubscribe { Timber.i("Remove the account data") }
            .doOnComplete { Timber.d("Account logged out") }
            .doOnError { Timber.e(it) }
            .onErrorComplete()
    }
}
