/*
 * Dialog that edits the display name: it prefills the current name, validates each edit and sends
 * an accepted name through ChangeNameDialogVM. The view model's isSending, changedName and
 * updateState drive three things: the submit button, the result callback with dismissal, and an
 * error alert whose dismissal clears isSending.
 */
package uk.co.valroro.feature.settings.ui.name

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.account.ui.onboarding.UsernameValidator
import uk.co.valroro.feature.settings.ui.DiscipleDialogFragment
import uk.co.valroro.lib.resources.R

/**
 * Dialog that changes the account's display name. The current name comes in the [NAME] argument;
 * the new one is handed to resultCallback once the server has taken it.
 */
@AndroidEntryPoint(DiscipleDialogFragment::class)
class ChangeNameDialogFragment : Hilt_ChangeNameDialogFragment<String>() {

    override fun getLayoutId(): Int = R.layout.dialog_change_name

    private val viewModel: ChangeNameDialogVM by viewModels()

    private var nameInput: TextInputEditText? = null
    private var nameLayout: TextInputLayout? = null
    private var submitButton: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initialName = arguments?.getString(NAME)
        nameLayout = view.findViewById(R.id.dialog_change_name_et_layout)
        nameInput = view.findViewById<TextInputEditText?>(R.id.dialog_change_name_et)?.apply {
            // Only on first creation, so text restored after a configuration change is kept; the
            // cursor then goes to the end, e.g. position 4 for "Anna".
            if (savedInstanceState == null) setText(initialName)
            text?.length?.let(::setSelection)
            requestFocus()
        }
        submitButton = view.findViewById(R.id.btn_positive)

        // The errors follow the validator's verdict on the text as it is typed.
        val validator = UsernameValidator(initialName, callback = object : UsernameValidator.Callback {
            override fun onValid() { nameLayout?.error = null }
            override fun onUnchanged() { nameLayout?.error = getString(R.string.dialog_change_name_unchanged) }
            override fun onTooLong() { nameLayout?.error = getString(R.string.dialog_change_name_too_long) }
            override fun onTooShort() { nameLayout?.error = getString(R.string.dialog_change_name_too_short) }
        })
        // Each edit sets the button to the validator's verdict, and the same call sets or clears
        // the layout error through the callback.
        nameInput?.doAfterTextChanged { submitButton?.isEnabled = validator.validate(it?.toString()) }
        // Starts disabled: the text listener is added after the prefill, so the initial name never
        // enables it.
        submitButton?.isEnabled = false

        submitButton?.setOnClickListener {
            val name = nameInput?.text?.toString()?.trim()
            // Trimmed and validated again before sending, so spaces around the name are not sent.
            if (name != null && validator.validate(name)) viewModel.updateName(name)
        }
        view.findViewById<View>(R.id.btn_negative)?.setOnClickListener { dismiss() }

        // Blocks repeat sends while a request runs. After an error, onDismiss sets isSending
        // false, and the button comes back only if the text is still valid.
        viewModel.isSending.observe(viewLifecycleOwner) { sending ->
            submitButton?.isEnabled = !sending && validator.validate(nameInput?.text?.toString())
        }
        // Carries the server's name, or the sent one when the response body has none.
        viewModel.changedName.observe(viewLifecycleOwner) { name ->
            resultCallback?.invoke(name)
            dismiss()
        }
        viewModel.updateState.observe(viewLifecycleOwner) { update ->
            AlertDialog.Builder(requireContext())
                .setTitle(update.title)
                .setMessage(update.message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { update.onDismiss() }
                .show()
        }
    }

    /**
     * Drops the view references, since the fragment can outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        nameInput = null
        nameLayout = null
        submitButton = null
    }

    companion object {
        const val NAME = "name"
    }
}
