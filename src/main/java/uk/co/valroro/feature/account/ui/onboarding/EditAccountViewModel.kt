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
        /** [retry] loads the account again. */
        data class Error(val error: Throwable, val retry: () -> Unit) : State
    }

    /** [onConsume] is run once the view has handled the update. */
    sealed interface OnUpdate {
        val onConsume: () -> Unit

        data class Saved(val account: Account, override val onConsume: () -> Unit) : OnUpdate
        /** [retry] saves the same name again. */
        data class Failed(val error: Throwable, val retry: () -> Unit, override val onConsume: () -> Unit) : OnUpdate
    }

    private val disposables = CompositeDisposable()

    val state = MutableLiveData<State>()

    /** Set to null once the view has handled it, so a result is not shown again. */
    val onUpdate = MutableLiveData<OnUpdate?>()

    /** The name of the last save, which a retry sends again. */
    private var submittedName: String? = null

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
                onSuccess = EditAccountViewModelHandler(this, 1)::invoke,
                onError = EditAccountViewModelHandler(this, 2)::invoke,
            )
    }

    fun submitChanges(displayName: String) {
        val loaded = state.value as? State.Loaded ?: return
        // A save already running is not started again.
        if (loaded.saving) return
        state.value = loaded.copy(saving = true)
        submittedName = displayName
        disposables += updateAccount.update(UpdateAccount.Request(displayName = displayName.trim()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    state.value = State.Loaded(it)
                    onUpdate.value = OnUpdate.Saved(it, EditAccountViewModelSupplier(this, 2)::invoke)
                },
                onError = EditAccountViewModelHandler(this, 0)::invoke,
            )
    }

    companion object {
        @JvmStatic
        fun onAccountLoaded(viewModel: EditAccountViewModel, account: Account): Any {
            viewModel.state.value = State.Loaded(account)
            return Unit
        }

        /** The account could not be loaded: the screen shows the error, with a retry. */
        @JvmStatic
        fun onSubmitFailure(viewModel: EditAccountViewModel, error: Throwable): Any {
            Timber.e(error, "Error loading the account")
            viewModel.state.value = State.Error(error, EditAccountViewModelSupplier(viewModel, 0)::invoke)
            return Unit
        }

        /** The save failed: the form is enabled again and the failure offers to save again. */
        @JvmStatic
        fun onSubmitError(viewModel: EditAccountViewModel, error: Throwable): Any {
            Timber.e(error, "Error updating the account")
            (viewModel.state.value as? State.Loaded)?.let { viewModel.state.value = it.copy(saving = false) }
            viewModel.onUpdate.value = OnUpdate.Failed(
                error,
                EditAccountViewModelSupplier(viewModel, 1)::invoke,
                EditAccountViewModelSupplier(viewModel, 2)::invoke,
            )
            return Unit
        }

        @JvmStatic
        fun loadAccountAction(viewModel: EditAccountViewModel): Any {
            viewModel.loadAccount()
            return Unit
        }

        @JvmStatic
        fun submitChangesAction(viewModel: EditAccountViewModel): Any {
            viewModel.submittedName?.let(viewModel::submitChanges)
            return Unit
        }

        @JvmStatic
        fun dismissErrorAction(viewModel: EditAccountViewModel): Any {
            viewModel.onUpdate.value = null
            return Unit
        }
    }
}
