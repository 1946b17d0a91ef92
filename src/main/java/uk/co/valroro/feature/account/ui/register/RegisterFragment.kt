/*
 * Hosts one screen whose widgets change with the FormMode that RegisterViewModel emits. Register
 * and login modes show e-mail and password fields, while the SAML and OpenID modes show only a
 * single sign-on button. The observer caches that mode in formMode, which then picks the
 * validation, the view model call and the error wording. Sign-in can go through e-mail, the SAML
 * activity or the OpenID authenticator, and the last two only ask the view model to restore
 * subscriptions. The caller hears true under REQUEST_KEY when successSignal emits true, and false
 * when the user leaves with Back.
 */
package uk.co.valroro.feature.account.ui.register

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.databinding.FragmentRegisterBinding
import uk.co.valroro.feature.account.ui.openid.SSOAuthenticator
import uk.co.valroro.feature.account.ui.passwordreset.PasswordResetFragment
import uk.co.valroro.feature.account.ui.policy.AcceptedAgreement
import uk.co.valroro.feature.account.ui.register.RegisterViewModel.FormMode
import uk.co.valroro.feature.account.ui.saml.SamlWebViewAuthFlowActivity
import uk.co.valroro.lib.view.FragmentExt
import uk.co.valroro.ui.Snackbars

/**
 * Registration and e-mail/password login. RegisterViewModel picks the form: register, login,
 * login only, or single sign-on. A finished sign-in is reported under register_completed.
 */
abstract class RegisterFragment : Fragment(R.layout.fragment_register) {

    @Inject
    lateinit var loginErrors: LoginErrors

    private val viewModel: RegisterViewModel by viewModels()

    /**
     * Register until the first formMode emission; submit, the switch button and the error mapping
     * all read it.
     */
    private var formMode: FormMode = FormMode.Register

    /**
     * Registered while the fragment is being constructed, since activity result launchers must be
     * registered before the fragment is created.
     */
    private val samlLauncher = registerForActivityResult(SamlWebViewAuthFlowActivity.Contract()) { success ->
        // The SAML screen stores the session token itself; only the follow-up steps remain.
        if (success) viewModel.restoreSubscriptions()
    }

    /** OpenID Connect sign-in through the browser; it stores the session token itself. */
    private val ssoAuthenticator = SSOAuthenticator { onResult ->
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it) }
    }.also { lifecycle.addObserver(it) }

    /**
     * Guards attachTo so the OpenID authenticator is attached once per view. onViewCreated resets
     * it because a recreated view has a new button.
     */
    private var ssoAuthenticatorAttached = false

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Leaving without signing in reports false, which ends the startup flow.
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to false))
            // Disabled so a second Back is handled elsewhere instead of reporting false again.
            isEnabled = false
            FragmentExt.finish(this@RegisterFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Owned by the fragment, so the callback is removed together with it.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentRegisterBinding.bind(view)
        val snackbars = Snackbars(view)

        binding.passwordInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) submit(binding) }
        }
        binding.submitButton.setOnClickListener { submit(binding) }
        binding.switchModeButton.setOnClickListener {
            if (formMode is FormMode.Register) {
                viewModel.setLoginShown(true)
            } else {
                // setLoginShown always shows the login form, so the register form is set here.
                viewModel.setLoginShown(false)
                viewModel.formMode.value = FormMode.Register
            }
        }
        binding.forgotPasswordButton.setOnClickListener {
            // Shown in this fragment's place; Back returns to the login form.
            parentFragmentManager.commit {
                addToBackStack(null)
                replace(id, PasswordResetFragment.PasswordResetEntryPoint().apply {
                    arguments = PasswordResetFragment.argsFor(binding.emailInput.text?.toString()?.trim())
                })
            }
        }
        // Outside a SAML mode, this click listener does nothing.
        binding.ssoButton.setOnClickListener {
            (formMode as? FormMode.SSOSaml)?.let { samlLauncher.launch(it.url) }
        }

        ssoAuthenticatorAttached = false
        // getContentIfNotHandled hands each result out once, so a recreated view does not restore
        // subscriptions a second time.
        ssoAuthenticator.authResults.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == SSOAuthenticator.AuthResult.Authenticated) viewModel.restoreSubscriptions()
        }
        viewModel.formMode.observe(viewLifecycleOwner) { mode -> showFormMode(binding, mode) }
        viewModel.successSignal.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                // Back is disabled before reporting true, so leaving afterwards cannot send false.
                // The fragment does not finish itself here.
                backPressedCallback.isEnabled = false
                setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to true))
            }
        }
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            setLoading(binding, false)
            // fromLogin is true for every Login mode, login-only included.
            snackbars.showSnackbar(loginErrors.resolveErrorMessage(error, fromLogin = formMode is FormMode.Login))
        }
        viewModel.registerError.observe(viewLifecycleOwner) { error ->
            setLoading(binding, false)
            // The first matching check wins, so an e-mail that is both taken and invalid shows the
            // not-available message.
            val message = when {
                error.isEmailNotAvailable() -> R.string.register_email_not_available
                error.hasEmailError() -> R.string.register_email_invalid
                error.isPasswordPwned() -> R.string.register_password_pwned
                error.isRegistrationDisabled() -> R.string.register_registration_disabled
                else -> R.string.register_failed
            }
            snackbars.showSnackbar(getString(message))
        }
        // Unexpected errors are only logged; the progress indicator is left as it is.
        viewModel.unexpectedError.observe(viewLifecycleOwner) { Timber.e(it) }
    }

    private fun showFormMode(binding: FragmentRegisterBinding, mode: FormMode) {
        formMode = mode
        val sso = mode is FormMode.SSOSaml || mode is FormMode.SSOOidc
        val credentials = if (sso) View.GONE else View.VISIBLE
        binding.emailInput.visibility = credentials
        binding.passwordInput.visibility = credentials
        binding.submitButton.visibility = credentials
        binding.ssoButton.visibility = if (sso) View.VISIBLE else View.GONE
        // The first OpenID emission on a view attaches the authenticator; later emissions skip
        // that step.
        if (mode is FormMode.SSOOidc && !ssoAuthenticatorAttached) {
            ssoAuthenticatorAttached = true
            ssoAuthenticator.attachTo(binding.ssoButton)
        }
        binding.forgotPasswordButton.visibility = if (mode is FormMode.Login) View.VISIBLE else View.GONE
        (mode as? FormMode.SSOSaml)?.buttonLabel?.takeIf { it.isNotBlank() }?.let { binding.ssoButton.text = it }
        binding.switchModeButton.visibility =
            if (mode is FormMode.Register || mode == FormMode.Login(onlyLogin = false)) View.VISIBLE else View.GONE
        binding.switchModeButton.setText(
            if (mode is FormMode.Register) R.string.register_show_login else R.string.register_show_register
        )
        binding.submitButton.setText(if (mode is FormMode.Register) R.string.register_button else R.string.login_button)
    }

    private fun setLoading(binding: FragmentRegisterBinding, loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.submitButton.isEnabled = !loading
    }

    private fun submit(binding: FragmentRegisterBinding) {
        // Register mode calls validatePassword and the login modes call validatePasswordFormat.
        // The result is computed before the e-mail check below, so the password field is checked
        // even when the e-mail check fails.
        val passwordValid = if (formMode is FormMode.Register) {
            RegistrationValidator.validatePassword(binding.passwordInput)
        } else {
            RegistrationValidator.validatePasswordFormat(binding.passwordInput)
        }
        if (!RegistrationValidator.validateEmailField(binding.emailInput) || !passwordValid) return
        // The e-mail is trimmed, but the password is sent exactly as typed.
        val email = binding.emailInput.text.toString().trim()
        val password = binding.passwordInput.text.toString()
        setLoading(binding, true)
        // SSO modes make no e-mail request, so this undoes the loading state set just above.
        when (formMode) {
            is FormMode.Register -> viewModel.registerWithEmail(email, password)
            is FormMode.Login -> viewModel.loginWithEmail(email, password)
            else -> setLoading(binding, false)
        }
    }

    @AndroidEntryPoint(RegisterFragment::class)
    class RegisterEntryPoint : Hilt_RegisterFragment_RegisterEntryPoint()

    companion object {
        const val REQUEST_KEY = "register_completed"
        const val RESULT_KEY = "register_completed_key"

        /** Read by RegisterViewModel from the saved state. */
        private const val FORCE_LOGIN_PASSWORD = "FORCE_LOGIN_PASSWORD"

        /**
         * forceLoginPassword shows the e-mail/password login and hides single sign-on. The
         * agreement travels as toBundle() entries so RegisterViewModel can report it.
         */
        fun newInstance(forceLoginPassword: Boolean, tmpAgreement: AcceptedAgreement?): Fragment =
            RegisterEntryPoint().apply {
                // A null agreement gives a Bundle holding only the flag; otherwise the flag sits
                // beside the two version entries.
                arguments = (tmpAgreement?.toBundle() ?: Bundle()).apply {
                    putBoolean(FORCE_LOGIN_PASSWORD, forceLoginPassword)
                }
            }
    }
}
