/*
 * Holds the change-email dialog's state as a small state machine. It starts Ready, with invalid
 * input and no error, and reduce maps each event to the next state. The fragment uses the exposed
 * application, settings repository and disposables directly.
 */
package uk.co.valroro.feature.settings.ui.email

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.SettingsRepository

@HiltViewModel
class ChangeEmailDialogVM @Inject constructor(
    val application: Application,
    private val accountRepository: AccountRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {

    val viewState = MutableLiveData<ChangeEmailDialogView>()
    val disposables = CompositeDisposable()
    var email: String? = null

    init {
        viewState.value = ChangeEmailDialogView.Ready(isEmailValid = false, errorMessage = null)
    }

    fun reduce(event: ChangeEmailDialogViewEvent) {
        // The !! holds because init always sets a value. LiveData's value setter needs the main
        // thread, so reduce must be called from it.
        viewState.value = when (val previousState = viewState.value!!) {
            is ChangeEmailDialogView.Ready,
            is ChangeEmailDialogView.Error -> {
                // From Ready or Error, every event moves the state. For example, Error followed by
                // UserInput(true, null) gives Ready(true, null).
                when (event) {
                    is ChangeEmailDialogViewEvent.UserInput -> {
                        ChangeEmailDialogView.Ready(event.isEmailValid, event.message)
                    }
                    is ChangeEmailDialogViewEvent.NotifySuccess -> {
                        ChangeEmailDialogView.Success(event.email)
                    }
                    is ChangeEmailDialogViewEvent.NotifyError -> {
                        ChangeEmailDialogView.Error(event.message)
                    }
                }
            }
            is ChangeEmailDialogView.Success -> {
                // Success is terminal. Later events, such as a late error, are ignored, so the
                // dialog can't be reopened into another state.
                previousState
            }
        }

    }

    override fun onCleared() {
        disposables.clear()
    }
}
