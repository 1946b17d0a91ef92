/*
 * Shows an e-mail form that asks PasswordResetViewModel for a reset link and renders each state it
 * publishes. Both the keyboard's Done action and the button send the field's text to the view
 * model, which validates it. The state observer then sets the progress bar, the field error and
 * the message line. On failure it also shows a Snackbar whose Retry or dismissal calls back into
 * the Failed state. The class is abstract, so callers create PasswordResetEntryPoint and use
 * argsFor to pre-fill the field.
 */
package uk.co.valroro.feature.account.ui.passwordreset

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.databinding.FragmentPasswordResetBinding

/**
 * Asks for the account e-mail and requests a reset link for it. The optional argument pre-fills
 * the e-mail field.
 */
abstract class PasswordResetFragment : Fragment(R.layout.fragment_password_reset) {

    private val viewModel: PasswordResetViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentPasswordResetBinding.bind(view)
        // Pre-fills only on first creation, so after a restore the field keeps what the user
        // typed. A null argument, as argsFor(null) stores, leaves the field empty.
        arguments?.getString(CODE_KEY)?.takeIf { savedInstanceState == null }?.let(binding.emailInput::setText)

        // Returns true only for Done, which consumes that action after submitting; other actions
        // fall through to default handling.
        binding.emailInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) submit(binding) }
        }
        binding.resetButton.setOnClickListener { submit(binding) }

        // Each state sets every widget, so a later Idle or Loading clears an earlier error or
        // message.
        viewModel.state().observe(viewLifecycleOwner) { state ->
            val loading = state is PasswordResetViewModel.OnPasswordReset.Loading
            binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
            binding.resetButton.isEnabled = !loading
            binding.emailInput.error =
                if (state is PasswordResetViewModel.OnPasswordReset.InvalidEmail) getString(R.string.password_reset_invalid_email) else null
            binding.message.text = when (state) {
                is PasswordResetViewModel.OnPasswordReset.Sent -> getString(R.string.password_reset_sent)
                is PasswordResetViewModel.OnPasswordReset.Failed -> getString(R.string.password_reset_failed)
                else -> ""
            }
            if (state is PasswordResetViewModel.OnPasswordReset.Failed) showRetry(view, state)
        }
    }

    /** The failure offers Retry; leaving it closed clears the failure. */
    private fun showRetry(view: View, failed: PasswordResetViewModel.OnPasswordReset.Failed) {
        Snackbar.make(view, R.string.password_reset_failed, Snackbar.LENGTH_LONG)
            .setAction(uk.co.valroro.lib.resources.R.string.retry) { failed.retry() }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(snackbar: Snackbar?, event: Int) {
                    // DISMISS_EVENT_ACTION means Retry was tapped. A timeout, swipe or replacement
                    // calls dismiss instead, which returns the form to Idle only while the state
                    // is still Failed.
                    if (event != DISMISS_EVENT_ACTION) failed.dismiss()
                }
            })
            .show()
    }

    private fun submit(binding: FragmentPasswordResetBinding) {
        // Null text becomes an empty string, which fails the e-mail pattern and shows
        // InvalidEmail.
        viewModel.requestPasswordReset(binding.emailInput.text?.toString().orEmpty())
    }

    /**
     * PasswordResetFragment is abstract, and this Hilt entry point is the class that gets
     * instantiated.
     */
    @AndroidEntryPoint(PasswordResetFragment::class)
    class PasswordResetEntryPoint : Hilt_PasswordResetFragment_PasswordResetEntryPoint()

    companion object {
        private const val CODE_KEY = "PasswordResetFragment_CODE"

        fun argsFor(code: String?): Bundle = bundleOf(CODE_KEY to code)
    }
}
