/*
 * Holds the invite screen's state: a model with title and link, a button state that doubles as the
 * link's load status, and streams of errors, info messages and share texts. The link is fetched
 * from AccountRepository, and withInviteLink runs copy or share only when the state is COPY. Each
 * action then sends its analytics event.
 */
package uk.co.valroro.feature.invite.ui

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.lib.resources.R

@HiltViewModel
class InviteFragmentVM @Inject constructor(
    private val application: Application,
    private val accountRepository: AccountRepository,
    private val analyticsClient: AnalyticsClient,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val errors = MutableLiveData<Throwable>()
    val messages = MutableLiveData<String>()

    val inviteModel = MutableLiveData<InviteModel>()

    val shareText = PublishSubject.create<String>()

    /**
     * RETRY means there is no link yet or the last fetch failed, LOADING means a fetch is in
     * flight, and COPY means the link is loaded.
     */
    val buttonState = MutableLiveData<InviteCopyButtonState>()

    /**
     * The link starts empty and is fetched at once by the RETRY branch of withInviteLink, the
     * branch that also fetches it again after a failure.
     */
    init {
        val emptyModel = InviteModel()
        val title = application.getString(R.string.invite_title)
        inviteModel.value = emptyModel.copy(title = title)
        buttonState.value = InviteCopyButtonState.RETRY
        withInviteLink {}
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Copies the link currently held in inviteModel, or an empty string if there is none, then
     * posts a confirmation.
     */
    fun copy(model: InviteModel) {
        val service =
            application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(
            application.getString(R.string.invite_link_clip_label),
            inviteModel.value?.link ?: "",
        )

        service?.setPrimaryClip(clip)

        messages.postValue(application.getString(R.string.invite_link_copied))

        analyticsClient.send(InviteLinkCopy())
    }

    /**
     * Formats the text from the app name and the given model's link and pushes it to shareText for
     * the fragment.
     */
    fun share(model: InviteModel) {
        val shareText = application.getString(R.string.invite_share_text, application.getString(R.string.app_name), model.link)

        this.shareText.onNext(shareText)

        analyticsClient.send(InviteLinkShare())
    }

    fun withInviteLink(block: (InviteModel) -> Unit) {
        // A null state counts as COPY. Example: from RETRY, the state becomes LOADING and a fetch
        // starts; the block from that click is not run, so another click is needed once the state
        // is COPY.
        when (buttonState.value ?: InviteCopyButtonState.COPY) {
            InviteCopyButtonState.RETRY -> {
                buttonState.value = InviteCopyButtonState.LOADING

                // Both callbacks use postValue, which accepts updates from any thread. Success
                // stores the url, or empty text when it is null; failure posts the error and
                // returns to RETRY.
                accountRepository
                    .fetchReferralInviteLink()
                    .subscribeBy(
                        onError = {
                            errors.postValue(it)

                            buttonState.postValue(InviteCopyButtonState.RETRY)
                        },
                        onSuccess = {
                            val model = inviteModel.value ?: InviteModel()

                            inviteModel.postValue(model.copy(link = it.inviteLink?.url ?: ""))

                            buttonState.postValue(InviteCopyButtonState.COPY)
                        }
                    )
                    .addTo(disposables)
            }
            InviteCopyButtonState.COPY -> {
                block(inviteModel.value ?: InviteModel())
            }
            else -> {
                errors.postValue(IllegalStateException(application.getString(R.string.invite_link_still_loading)))
            }
        }

    }

}
