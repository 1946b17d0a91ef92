package uk.co.valroro.feature.account.ui.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.UpdateAccount
import javax.inject.Inject

/**
 * Profile edit: loads the member's account, then saves a new display name through UpdateAccount.
 * The screen state is in [state]; the outcome of a save is reported once through [onUpdate].
 */
@HiltViewModel
class EditAccountViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val updateAccount: UpdateAccount,
) : ViewModel() {

    sealed interface State {
        object Loading : State
        data class Loaded(val account: Account, val saving: Boolean = false) : State
        data class Error(val error: Throwable) : State
    }

    sealed interface OnUpdate {
        data class Saved(val account: Account) : OnUpdate
        data class Failed(val error: Throwable) : OnUpdate
    }

    private val disposables = CompositeDisposable()

    val state = MutableLiveData<State>()

    /** Set to null once the view has handled it, so a result is not shown again. */
    val onUpdate = MutableLiveData<OnUpdate?>()

    /** The display name the account had when loaded; used to tell whether the input changed. */
    val initialName: String?
        get() = (state.value as? State.Loaded)?.account?.displayName

    override fun onCleared() {
        disposables.dispose()
    }

    fun loadAccount() {
        state.value = State.Loading
        disposables += accountRepository.loadUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { state.value = State.Loaded(it) },
                onError = {
                    Timber.e(it, "Error loading the account")
                    state.value = State.Error(it)
                }
            )
    }

    fun submitChanges(displayName: String) {
        val loaded = state.value as? State.Loaded ?: return
        // A save already running is not started again.
        if (loaded.saving) return
        state.value = loaded.copy(saving = true)
        disposables += updateAccount.update(UpdateAccount.Request(displayName = displayName.trim()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    state.value = State.Loaded(it)
                    onUpdate.value = OnUpdate.Saved(it)
                },
                onError = {
                    Timber.e(it, "Error updating the account")
                    state.value = loaded.copy(saving = false)
                    onUpdate.value = OnUpdate.Failed(it)
                }
            )
    }

    fun dismissError() {
        onUpdate.value = null
    }
}
