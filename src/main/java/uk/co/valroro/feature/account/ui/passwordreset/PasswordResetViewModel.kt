package uk.co.valroro.feature.account.ui.passwordreset

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.AccountRepository

/**
 * Asks the server to e-mail a password reset link. The screen observes [state].
 */
@HiltViewModel
class PasswordResetViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    sealed class OnPasswordReset {
        object Idle : OnPasswordReset()
        object Loading : OnPasswordReset()
        object InvalidEmail : OnPasswordReset()
        object Sent : OnPasswordReset()
        data class Failed(val error: Throwable) : OnPasswordReset()
    }

    private val disposables = CompositeDisposable()
    private val state = MutableLiveData<OnPasswordReset>(OnPasswordReset.Idle)

    fun state(): LiveData<OnPasswordReset> = state

    fun requestPasswordReset(email: String) {
        val trimmed = email.trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(trimmed).matches()) {
            state.value = OnPasswordReset.InvalidEmail
            return
        }
        state.value = OnPasswordReset.Loading
        accountRepository.requestPasswordReset(trimmed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { state.value = OnPasswordReset.Sent },
                onError = { error ->
                    Timber.e(error, "Password reset request failed")
                    state.value = OnPasswordReset.Failed(error)
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
