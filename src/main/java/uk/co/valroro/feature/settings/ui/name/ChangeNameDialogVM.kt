package uk.co.valroro.feature.settings.ui.name

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.SettingsRepository
import uk.co.valroro.lib.resources.R

/**
 * Sends the new display name for ChangeNameDialogFragment. A changed name ends in [changedName];
 * a refusal or failure posts an [OnUpdate] message to [updateState].
 */
@HiltViewModel
class ChangeNameDialogVM @Inject constructor(
    private val application: Application,
    val repository: SettingsRepository
) : ViewModel() {

    /** A message for the user; [onDismiss] runs once it is closed. */
    data class OnUpdate(val title: String?, val message: String?, val onDismiss: () -> Unit)

    val updateState = MutableLiveData<OnUpdate>()
    val changedName = MutableLiveData<String>()
    val isSending = MutableLiveData(false)
    val disposables = CompositeDisposable()

    /**
     * The name the server answers with wins over [name]; a non-2xx answer is a refusal.
     */
    fun updateName(name: String) {
        isSending.value = true
        disposables += repository.changeDisplayName(name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    postError()
                },
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        isSending.value = false
                        changedName.value = response.body()?.displayName ?: name
                    } else {
                        postError()
                    }
                }
            )
    }

    private fun postError() {
        updateState.value = OnUpdate(
            title = application.getString(R.string.dialog_change_name_error_title),
            message = application.getString(R.string.dialog_change_name_error_message),
            onDismiss = { isSending.value = false }
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
