/*
 * Gives the UI the delete-account page and the outcome of deleting the account as LiveData.
 * loadPaywall fetches the paywall, turns it into a page through the page factory and posts a
 * success or failure Result. deleteAccount runs the delete action with the user's acknowledgement
 * and posts its Result wrapped in a SingleUseEvent. Both share one CompositeDisposable, which is
 * cleared with the view model.
 */
package uk.co.valroro.feature.account.ui.deleteaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber
import uk.co.valroro.feature.account.domain.deleteaccount.DeleteAccount
import uk.co.valroro.feature.account.domain.deleteaccount.DeleteAccountResult
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.postEvent

internal class DeleteAccountViewModel @Inject constructor(
    private val deleteAccountPageFactory: DeleteAccountPageFactory,
    private val getPaywall: GetPaywall,
    private val deleteAccountAction: DeleteAccount
) : ViewModel() {
    companion object {
        /**
         * The returned factory ignores modelClass and returns the provider's instance through an
         * unchecked cast, so it must only be asked for this class.
         */
        fun factory(viewModelProvider: Provider<DeleteAccountViewModel>): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    viewModelProvider.get() as T
            }
        }
    }

    /**
     * Holds both page-load and delete subscriptions so onCleared can cancel any still running.
     */
    private val disposables = CompositeDisposable()

    private val mutablePage = MutableLiveData<Result<DeleteAccountPage>>()
    val page: LiveData<Result<DeleteAccountPage>>
        get() = mutablePage

    private val mutableDeleteResult = MutableLiveData<SingleUseEvent<Result<DeleteAccountResult>>>()
    val deleteResult: LiveData<SingleUseEvent<Result<DeleteAccountResult>>>
        get() = mutableDeleteResult

    /**
     * Each call starts its own subscription, and no loading state is posted, so page keeps its
     * last value until the new Result arrives. An exception thrown while building the page inside
     * map also reaches onError.
     */
    fun loadPaywall() {
        getPaywall()
            .map {
                this.buildPage(it)
            }.subscribeBy(
                onSuccess = { onPageLoaded(it) },
                onError = { onPageError(it) }
            ).let {
                disposables += it
            }
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun deleteAccount(acknowledgedMisunderstanding: Boolean) {
        // Repeated calls each start a separate delete request, and each posts its own event.
        deleteAccountAction(acknowledgedMisunderstanding = acknowledgedMisunderstanding)
            .subscribeBy(
                onSuccess = { onDeleteSuccess(it) },
                onError = { onDeleteError(it) }
            ).let {
                disposables += it
            }
    }

    private fun buildPage(paywall: Paywall): DeleteAccountPage {
        return deleteAccountPageFactory.createPage(paywall)
    }

    private fun onPageError(it: Throwable) {
        Timber.e(it, "Failed to load paywall data")
        // postValue is used because the callbacks may run off the main thread; failures are logged
        // and stored as Result.failure, not rethrown.
        mutablePage.postValue(Result.failure(it))
    }

    private fun onPageLoaded(page: DeleteAccountPage) {
        mutablePage.postValue(Result.success(page))
    }

    private fun onDeleteError(it: Throwable) {
        Timber.e(it, "Failed to delete account")
        // Errors become a failed Result inside a single-use event instead of reaching the
        // subscriber's default error handling.
        mutableDeleteResult.postEvent(Result.failure(it))
    }

    private fun onDeleteSuccess(it: DeleteAccountResult) {
        mutableDeleteResult.postEvent(Result.success(it))
    }
}
