/*
 * Shows a dialog for changing the display email. The current email comes from the fragment
 * arguments and is stored in the view model. Every text change is validated and turned into a
 * UserInput event, and submitting calls the settings repository. Both paths feed viewModel.reduce,
 * whose viewState LiveData is observed here to enable the submit button, show the field error,
 * show a toast or dismiss. The request subscription lives in the view model's disposables and is
 * cleared on pause.
 */
package uk.co.valroro.feature.settings.ui.email

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import uk.co.valroro.feature.account.domain.Email
import uk.co.valroro.feature.account.ui.register.RegistrationValidator
import uk.co.valroro.feature.settings.ui.DiscipleDialogFragment
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.legacy.theme.R as ThemeR

@AndroidEntryPoint(DiscipleDialogFragment::class)
class ChangeEmailDialogFragment : Hilt_ChangeEmailDialogFragment<String>() {

    override fun getLayoutId(): Int = R.layout.dialog_change_email

    private val viewModel by viewModels<ChangeEmailDialogVM>()

    /**
     * Each lazy view reads view? once and caches the result, so touching one before the view
     * exists would keep null for good.
     */
    private val summaryView by lazy {
        view?.findViewById<TextView?>(R.id.dialog_change_email_summary)
    }

    private val emailInput by lazy {
        // On first access this also puts the cursor at the end of the text and focuses the field;
        // that first access happens in onViewCreated.
        view?.findViewById<TextInputEditText?>(R.id.dialog_change_email_et)?.apply {
            text?.length?.let {
                setSelection(it)
                requestFocus()
            }
        }
    }

    private val emailLayout by lazy {
        view?.findViewById<TextInputLayout?>(R.id.dialog_change_email_et_layout)
    }

    private val cancelButton by lazy {
        view?.findViewById<View?>(R.id.btn_negative)
    }

    private val submitButton by lazy {
        view?.findViewById<View?>(R.id.btn_positive)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must be set before the summary text and the text watcher read viewModel.email.
        viewModel.email = arguments?.getString(EMAIL)

        emailInput?.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireActivity(),
                    ThemeR.color.legacyThemeColorFive
                )
            )

        // The Ready state drives the submit button and the inline error, Error shows a toast, and
        // Success closes the dialog.
        viewModel.viewState.observe(this) {
            when (it) {
                is ChangeEmailDialogView.Ready -> {
                    submitButton?.isEnabled = it.isEmailValid
                    emailLayout?.error = it.errorMessage
                }
                is ChangeEmailDialogView.Error -> {
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                }
                is ChangeEmailDialogView.Success -> {
                    dismiss()
                }
            }
        }

        // pre-listener configuration
        emailLayout?.hint = getString(R.string.profile_change_email_hint)
        summaryView?.text = getString(R.string.profile_change_email_summary_placeholder, viewModel.email)
        emailLayout?.isCounterEnabled = false

        // listeners
        emailInput?.doAfterTextChanged {
            val isEmailValid = RegistrationValidator.isValidEmail(it.toString())
            val message = if (isEmailValid) {
                null
            } else {
                viewModel.application.getString(R.string.profile_change_email_invalid_email_error)
            }
            viewModel.reduce(
                ChangeEmailDialogViewEvent.UserInput(
                    isEmailValid = isEmailValid
                            && it.toString() != viewModel.email,
                    message = message
                )
            )
        }

        submitButton?.setOnClickListener {
            // The button is disabled so the request can't be sent twice. Only a later text change
            // enables it again, because the Error state does not touch the button.
            submitButton?.isEnabled = false
            viewModel.disposables.add(
                viewModel.settingsRepository.changeDisplayEmail(Email(emailInput?.text.toString()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            val message = when (it) {
                                is ChangeEmailException.ValidationFailure -> {
                                    viewModel.application.getString(R.string.profile_change_email_invalid_email_error)
                                }
                                is ChangeEmailException.ServerCommunicationError -> {
                                    it.message
                                }
                                is ChangeEmailException.AlreadyTakenFailure -> {
                                    viewModel.application.getString(R.string.profile_change_email_error)
                                }
                                else -> {
                                    viewModel.application.getString(R.string.profile_common_connection_error)
                                }
                            }
                            viewModel.reduce(ChangeEmailDialogViewEvent.NotifyError(message))
                        },
                        onSuccess = {
                            viewModel.reduce(ChangeEmailDialogViewEvent.NotifySuccess(emailInput?.text.toString()))
                        }
                    )
            )
        }

        cancelButton?.setOnClickListener {
            dismiss()
        }

        // Before any typing, submit is enabled only if the field's starting text passes the format
        // check; missing text gives false. This check does not compare against the current email.
        submitButton?.isEnabled =
            emailInput?.text?.toString()?.let { RegistrationValidator.isValidEmail(it) } ?: false

    }

    override fun onPause() {
        super.onPause()
        // clear(), unlike dispose(), cancels an in-flight request but leaves the composite usable
        // for later submits.
        viewModel.disposables.clear()
    }

    companion object {
        /**
         * This is the argument key whose value onViewCreated reads as the current email.
         */
        const val EMAIL = "email"
    }
}
