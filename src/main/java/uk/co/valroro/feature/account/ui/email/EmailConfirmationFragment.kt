/*
 * Runs the email confirmation dialog. Pressing resend disables the button, swaps the message for a
 * progress bar and asks the view model to resend. The view model's result LiveData then restores
 * the message, re-enables the button and sets a sent or failed text. The view model observes
 * SendEmailConfirmation on the main thread and keeps the request in a CompositeDisposable that is
 * cleared with the view model, so a rotation neither cancels nor repeats it. Hilt builds the
 * nested EntryPoint subclass, which is the class actually shown.
 */
package uk.co.valroro.feature.account.ui.email

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.data.email.SendEmailConfirmation

/**
 * Dialog shown while the member's email is unconfirmed: it explains why the action is blocked and
 * can send the confirmation link again. See checkEmailConfirmed.
 */
abstract class EmailConfirmationFragment : DialogFragment(R.layout.fragment_email_confirmation) {

    private val viewModel: ViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<ProgressBar>(R.id.email_confirmation_progress)
        val message = view.findViewById<TextView>(R.id.email_confirmation_message)
        view.findViewById<View>(R.id.email_confirmation_resend).setOnClickListener {
            onConfirmEmailClicked(progress, message, this, it)
        }
        // The latest result is delivered again when the view is recreated, so a request that has
        // finished still updates the new views.
        viewModel.result.observe(viewLifecycleOwner) { onConfirmationResult(progress, message, this, it) }
    }

    @AndroidEntryPoint(EmailConfirmationFragment::class)
    class EntryPoint : Hilt_EmailConfirmationFragment_EntryPoint()

    @HiltViewModel
    class ViewModel @Inject constructor(
        private val sendEmailConfirmation: SendEmailConfirmation
    ) : androidx.lifecycle.ViewModel() {

        private val disposables = CompositeDisposable()

        /** Outcome of the last resend request; true once the link was sent. */
        val result = MutableLiveData<Result<Boolean>>()

        fun resendConfirmation() {
            // Each press adds a new subscription; the Boolean reports whether the link was sent.
            disposables += sendEmailConfirmation.resendConfirmation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onEmailConfirmationResult(this, it) }, { onEmailConfirmationError(this, it) })
        }

        override fun onCleared() {
            // Clearing disposes pending requests, so no callback writes to result after the view
            // model is gone.
            disposables.clear()
        }

        companion object {
            @JvmStatic
            fun onEmailConfirmationResult(viewModel: ViewModel, sent: Boolean): Any {
                viewModel.result.value = Result.success(sent)
                return Unit
            }

            @JvmStatic
            fun onEmailConfirmationError(viewModel: ViewModel, error: Throwable): Any {
                viewModel.result.value = Result.failure(error)
                return Unit
            }
        }
    }

    companion object {
        /** Resend pressed: the progress replaces the message until the request ends. */
        @JvmStatic
        fun onConfirmEmailClicked(
            progress: ProgressBar,
            message: TextView,
            fragment: EmailConfirmationFragment,
            view: View
        ) {
            // Disabling the pressed view blocks a second request until onConfirmationResult
            // re-enables it.
            view.isEnabled = false
            progress.visibility = View.VISIBLE
            message.visibility = View.GONE
            fragment.viewModel.resendConfirmation()
        }

        @JvmStatic
        fun onConfirmationResult(
            progress: ProgressBar,
            message: TextView,
            fragment: EmailConfirmationFragment,
            result: Result<*>
        ) {
            progress.visibility = View.GONE
            message.visibility = View.VISIBLE
            // The button is looked up again from the current view, since the view that was pressed
            // may belong to a destroyed hierarchy.
            fragment.view?.findViewById<View>(R.id.email_confirmation_resend)?.isEnabled = true
            // Only a success holding true shows the sent text; a false value and a failure both
            // show the failed text.
            message.setText(
                if (result.getOrNull() == true) R.string.email_confirmation_sent else R.string.email_confirmation_failed
            )
        }
    }
}
