package uk.co.valroro.feature.account.ui.magiclink

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.AccountRepository

/**
 * Asks the server to e-mail a sign-in link. Signing in with the code from that link is done by
 * RegisterViewModel.confirmCode, which also restores subscriptions and reports the agreement.
 */
@HiltViewModel
class MagicLinkViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /** True while a request is running. */
    @Suppress("UNCHECKED_CAST")
    val sending by lazy(MagicLinkViewModelFunction0(this, 0) as () -> MutableLiveData<Boolean>)

    /** The address the link went to, or the failure. */
    @Suppress("UNCHECKED_CAST")
    val sent by lazy(MagicLinkViewModelFunction0(this, 1) as () -> MutableLiveData<Result<String>>)

    fun sendMagicLink(email: String) {
        sending.value = true
        accountRepository.requestMagicLink(email.trim())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "failed to request a magic link")
                    sending.value = false
                    sent.value = Result.failure(it)
                },
                onSuccess = {
                    sending.value = false
                    sent.value = Result.success(it)
                },
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        @JvmStatic
        fun provideValue(viewModel: MagicLinkViewModel): Any = MutableLiveData(false)

        @JvmStatic
        fun provideAlternateValue(viewModel: MagicLinkViewModel): Any = MutableLiveData<Result<String>>()
    }
}
