/*
 * Drives sign-in by e-mail link. With no code argument, the user enters an address, submit
 * validates it and MagicLinkViewModel sends the link, while sending and sent drive the progress,
 * button and message. With a code, the form is hidden and RegisterViewModel.confirmCode signs in.
 * The outcome is reported through setFragmentResult under REQUEST_KEY: true once successSignal
 * fires, false when back is pressed. Code confirmation starts only on first creation, and both
 * view models are scoped to this fragment.
 */
package uk.co.valroro.feature.account.ui.magiclink

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.databinding.FragmentMagicLinkBinding
import uk.co.valroro.feature.account.ui.policy.AcceptedAgreement
import uk.co.valroro.feature.account.ui.register.LoginErrors
import uk.co.valroro.feature.account.ui.register.RegisterViewModel
import uk.co.valroro.lib.view.FragmentExt
import uk.co.valroro.ui.Snackbars

/**
 * Sign-in by e-mail link. Without a code it asks for the e-mail address and requests a link; with
 * the code from an opened link it signs in at once. Sign-in runs through RegisterViewModel, which
 * reads the accepted agreement from the same arguments.
 */
abstract class MagicLinkFragment : Fragment(R.layout.fragment_magic_link) {

    @Inject
    lateinit var loginErrors: LoginErrors

    private val viewModel: MagicLinkViewModel by viewModels()
    /**
     * Shares this fragment's arguments, where newInstance puts the agreement entries.
     */
    private val registerViewModel: RegisterViewModel by viewModels()

    /**
     * Registered with this fragment as lifecycle owner, so it intercepts back only while the
     * fragment is at least started.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Leaving without signing in reports false, which ends the startup flow.
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to false))
            // Disabled before finishing, so this callback cannot report twice.
            isEnabled = false
            FragmentExt.finish(this@MagicLinkFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMagicLinkBinding.bind(view)
        val snackbars = Snackbars(view)
        val code = arguments?.getString(CODE_KEY)?.takeIf { it.isNotBlank() }

        // Returns true only for Done, consuming that action; other IME actions keep their default
        // handling.
        binding.emailInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) submit(binding) }
        }
        binding.sendButton.setOnClickListener { submit(binding) }

        // A null value counts as not sending, so the button starts enabled.
        viewModel.sending.observe(viewLifecycleOwner) { sending ->
            binding.progress.visibility = if (sending == true) View.VISIBLE else View.GONE
            binding.sendButton.isEnabled = sending != true
        }
        viewModel.sent.observe(viewLifecycleOwner) { result ->
            result.onSuccess { email -> binding.message.text = getString(R.string.magic_link_sent, email) }
            result.onFailure { snackbars.showSnackbar(loginErrors.resolveErrorMessage(it)) }
        }
        registerViewModel.successSignal.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                // Success turns off the back callback, so a later back press cannot report false
                // after true has been sent.
                backPressedCallback.isEnabled = false
                setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to true))
            }
        }
        registerViewModel.errors.observe(viewLifecycleOwner) { error ->
            // A failed code leaves the form usable so another link can be requested.
            showForm(binding, true)
            snackbars.showSnackbar(loginErrors.resolveErrorMessage(error))
        }

        // savedInstanceState keeps the same code from being confirmed again after recreation; the
        // view models keep the earlier request's state.
        if (code != null && savedInstanceState == null) {
            showForm(binding, false)
            binding.message.text = getString(R.string.magic_link_confirming)
            registerViewModel.confirmCode(code)
        }
    }

    private fun showForm(binding: FragmentMagicLinkBinding, show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.emailInput.visibility = visibility
        binding.sendButton.visibility = visibility
        // Progress shows exactly when the form is hidden, so confirming a code shows a spinner.
        binding.progress.visibility = if (show) View.GONE else View.VISIBLE
        // Only showing the form clears the message, for example the confirming text after a failed
        // code.
        if (show) binding.message.text = ""
    }

    private fun submit(binding: FragmentMagicLinkBinding) {
        // Trimmed first, so spaces around a valid address do not fail the pattern.
        val email = binding.emailInput.text?.toString().orEmpty().trim()
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailInput.error = null
            viewModel.sendMagicLink(email)
        } else {
            binding.emailInput.error = getString(R.string.magic_link_invalid_email)
        }
    }

    @AndroidEntryPoint(MagicLinkFragment::class)
    class MagicLinkEntryPoint : Hilt_MagicLinkFragment_MagicLinkEntryPoint()

    companion object {
        const val REQUEST_KEY = "magic_link_completed"
        const val RESULT_KEY = "magic_link_completed_key"
        private const val CODE_KEY = "MagicLinkFragment_CODE"

        /**
         * code is the sign-in code from an opened link, or null to ask for the e-mail address.
         * The agreement travels as toBundle() entries so RegisterViewModel can report it.
         */
        fun newInstance(code: String?, tmpAgreement: AcceptedAgreement?): Fragment =
            MagicLinkEntryPoint().apply {
                // Without an agreement the bundle holds only the code; a null code is stored too
                // and is read back as no code.
                arguments = (tmpAgreement?.toBundle() ?: Bundle()).apply { putString(CODE_KEY, code) }
            }
    }
}
