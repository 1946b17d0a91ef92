/*
 * Fetches the account over the network as an Observable and maps the response through
 * AccountMapper. The API comes from a Provider inside Single.defer, so it is resolved and the
 * request is built only when a subscriber arrives, and again for each new subscriber. A 403 ends
 * the stream with Account.empty(). Any other failure, including an exception thrown while mapping,
 * is passed downstream unchanged.
 */
package uk.co.valroro.feature.account.data

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount

class NetworkObserveAccount @Inject constructor(
    private val accountApi: Provider<AccountApi>,
    private val accountMapper: AccountMapper
) : ObserveAccount {

    override operator fun invoke(): Observable<Account> {
        return fetchAccount()
            .map { toAccount(it) }
            .toObservable()
            .onErrorResumeNext { throwable: Throwable -> handleError(throwable) }
    }

    private fun fetchAccount(): Single<AccountResponseDto> {
        return Single.defer { accountApi.get().getAccount() }
    }

    private fun toAccount(accountResponseDto: AccountResponseDto): Account {
        return accountMapper.map(accountResponseDto.account)
    }

    // A 403 response yields the empty account instead of an error.
    private fun handleError(throwable: Throwable): Observable<Account> {
        return if (throwable is HttpException) {
            if (throwable.code() == 403) Observable.just(Account.empty()) else Observable.error(throwable)
        } else {
            Observable.error(throwable)
        }
    }
}
