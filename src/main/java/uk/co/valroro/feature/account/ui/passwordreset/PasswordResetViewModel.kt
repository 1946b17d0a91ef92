/*
 * Validates an e-mail address, sends a reset request through AccountRepository and publishes the
 * outcome as one LiveData of OnPasswordReset values. A valid address moves the state to Loading
 * and is remembered. A Failed state can then carry retry and dismiss callbacks that act on this
 * same view model. The companion functions take the view model as a parameter: they set Sent,
 * resend the remembered address, or turn a Failed state back into Idle.
 */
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

    /**
     * Idle is the starting value. InvalidEmail is set without any network call. Failed keeps the
     * error alongside its two callbacks.
     */
    sealed class OnPasswordReset {
        object Idle : OnPasswordReset()
        object Loading : OnPasswordReset()
        object InvalidEmail : OnPasswordReset()
        object Sent : OnPasswordReset()
        /** [retry] asks again for the same address; [dismiss] clears the failure once shown. */
        data class Failed(val error: Throwable, val retry: () -> Unit, val dismiss: () -> Unit) : OnPasswordReset()
    }

    /**
     * Holds every request subscription; onCleared clears it so a late result no longer touches
     * state.
     */
    private val disposables = CompositeDisposable()
    private val state = MutableLiveData<OnPasswordReset>(OnPasswordReset.Idle)
    /**
     * Set only after the address passes the pattern, so a retry resends the last valid trimmed
     * address. While it is null, handleSecondaryAction does nothing.
     */
    private var requestedEmail: String? = null

    fun state(): LiveData<OnPasswordReset> = state

    fun requestPasswordReset(email: String) {
        val trimmed = email.trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(trimmed).matches()) {
            state.value = OnPasswordReset.InvalidEmail
            return
        }
        state.value = OnPasswordReset.Loading
        requestedEmail = trimmed
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // LiveData's value setter must be called.
        accountRepository.requestPasswordReset(trimmed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = PasswordResetViewModelFunction(this, 0)::invoke,
                onError = { error ->
                    Timber.e(error, "Password reset request failed")
                    state.value = OnPasswordReset.Failed(
                        error,
                        PasswordResetViewModelFunction(this, 1)::invoke,
                        PasswordResetViewModelFunction(this, 2)::invoke,
                    )
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /** The link was sent. */
        @JvmStatic
        fun handlePrimaryAction(viewModel: PasswordResetViewModel): Any {
            viewModel.state.value = OnPasswordReset.Sent
            return Unit
        }

        /** Retry after a failure: the same address is sent again. */
        @JvmStatic
        fun handleSecondaryAction(viewModel: PasswordResetViewModel): Any {
            // Going through requestPasswordReset validates the address again and moves the state
            // back to Loading.
            viewModel.requestedEmail?.let(viewModel::requestPasswordReset)
            return Unit
        }

        /** The failure was dismissed without a retry: the form is back to idle. */
        @JvmStatic
        fun handleDismissAction(viewModel: PasswordResetViewModel): Any {
            // The check stops a late dismissal from wiping a newer Loading or Sent state that
            // Retry started.
            if (viewModel.state.value is OnPasswordReset.Failed) viewModel.state.value = OnPasswordReset.Idle
            return Unit
        }
    }
}
