/*
 * Shows an invite screen whose title, link and copy button follow LiveData from InviteFragmentVM,
 * and turns share texts from the view model into a system share chooser. Copy and share clicks go
 * through withInviteLink, so the view model decides whether to act, fetch the link again or report
 * that it is still loading. Observers and the Rx subscription are set up in onViewCreated and
 * released in onDestroyView, so each view has its own.
 */
package uk.co.valroro.feature.invite.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.disciple.databinding.InviteFragmentBinding
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.resources.R
import uk.co.valroro.ui.Snackbars
import uk.co.valroro.view.hide
import uk.co.valroro.view.show

abstract class InviteFragment : Fragment(uk.co.valroro.disciple.R.layout.invite_fragment) {

    private val binding by viewBinding(InviteFragmentBinding::bind)

    private val viewModelLazy by viewModels<InviteFragmentVM>()

    private val viewModel get() = viewModelLazy

    /**
     * Writes both fields of every emitted model into the text views; a link not yet loaded shows
     * as empty text.
     */
    private val modelObserver = Observer<InviteModel> { inviteModel ->
        binding.inviteTitleText.text = inviteModel.title
        binding.inviteLinkText.text = inviteModel.link
    }

    /**
     * LOADING swaps the button for a progress indicator, while COPY and RETRY bring the button
     * back with copy-link or retry text.
     */
    private val stateObserver = Observer<InviteCopyButtonState> { state ->
        when (state) {
            InviteCopyButtonState.COPY -> {
                binding.inviteCopyButtonProgress.hide()
                binding.inviteCopyButton.show()
                binding.inviteCopyButton.setText(R.string.invite_copy_link)
            }
            InviteCopyButtonState.LOADING -> {
                binding.inviteCopyButtonProgress.show()
                binding.inviteCopyButton.hide()
            }
            InviteCopyButtonState.RETRY -> {
                binding.inviteCopyButtonProgress.hide()
                binding.inviteCopyButton.show()
                binding.inviteCopyButton.setText(R.string.retry)
            }
        }
    }

    /**
     * Declared var so onDestroyView can start a fresh container after clearing the subscriptions
     * of the view just destroyed.
     */
    private var disposables = CompositeDisposable()

    @Inject
    lateinit var errorMapper: ErrorMapper

    @AndroidEntryPoint(InviteFragment::class)
    class EntryPoint : Hilt_InviteFragment_EntryPoint()

    companion object {}

    override fun onDestroyView() {
        super.onDestroyView()

        viewModel.inviteModel.removeObserver(modelObserver)
        viewModel.buttonState.removeObserver(stateObserver)

        disposables.clear()
        disposables = CompositeDisposable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val snackbars = Snackbars(view)

        viewModel.errors.observe(viewLifecycleOwner, errorMapper(snackbars::showError))
        viewModel.messages.observe(
            viewLifecycleOwner,
            { message -> snackbars.showInfo(message) }
        )

        viewModel.inviteModel.observe(viewLifecycleOwner, modelObserver)
        viewModel.buttonState.observe(viewLifecycleOwner, stateObserver)

        // Clicks never call copy or share directly: while the link is missing, a click starts a
        // new fetch instead of acting.
        binding.inviteCopyButton.setOnClickListener { viewModel.withInviteLink(viewModel::copy) }
        binding.shareButton.setOnClickListener { viewModel.withInviteLink(viewModel::share) }

        // Each emitted text opens a chooser for a plain-text ACTION_SEND; texts emitted while no
        // view is subscribed are dropped by the PublishSubject.
        viewModel
            .shareText
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { text ->
                    val shareIntent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, text)
                    startActivity(Intent.createChooser(shareIntent, null))
                })
            .addTo(disposables)
    }
}
