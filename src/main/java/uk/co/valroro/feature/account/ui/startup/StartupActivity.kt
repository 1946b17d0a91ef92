/*
 * Runs the app's startup sequence by watching StartupViewModel state and routing the user to the
 * next screen. Depending on companion-app mode, sign-in status, upgrade strategy and terms state,
 * it moves through welcome, terms, auth, paywall, account setup and walkthrough screens via
 * StartupNavigation. When those screens finish, their callbacks come back here, and the activity
 * reads the view model's current state value to pick the next step. The flow ends by passing deep
 * link arguments to the navigation handler and finishing. Any declined or failed step also
 * finishes the activity.
 */
package uk.co.valroro.feature.account.ui.startup

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import uk.co.valroro.feature.account.data.policy.TermsPolicyState
import uk.co.valroro.feature.account.databinding.FragmentStartupBinding
import uk.co.valroro.feature.account.domain.onboarding.OnBoardingState
import uk.co.valroro.feature.account.domain.onboarding.UpgradeStrategy
import uk.co.valroro.feature.account.domain.policy.LegalType
import uk.co.valroro.feature.account.ui.gcm.PushNotificationDeepLink
import uk.co.valroro.feature.account.ui.policy.AcceptedAgreement
import uk.co.valroro.feature.deeplink.DeepLinkArguments
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.createPaywallNavigation
import uk.co.valroro.feature.theme.wrapContextWithInit
import uk.co.valroro.lib.dialog.MessageDialogBuilder
import uk.co.valroro.lib.dialog.ThemedDialog
import uk.co.valroro.lib.dialog.createMessageDialog
import uk.co.valroro.lib.resources.R

@AndroidEntryPoint(AppCompatActivity::class)
class StartupActivity : Hilt_StartupActivity() {

    @Inject
    lateinit var navigationHandler: INavigationHandler
    @Inject
    lateinit var pushNotificationDeepLink: PushNotificationDeepLink
    @Inject
    internal lateinit var forceUpgradeDialogFactory: ForceUpgradeDialogFactory
    @Inject
    lateinit var deepLinkArgumentsFactory: DeepLinkArgumentsFactory

    /**
     * Inflated on first access, which is setContentView in onCreate. It is then used from observer
     * callbacks, so no synchronization is requested.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentStartupBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<StartupViewModel>()
    private val paywallNavigation: PaywallNavigation = createPaywallNavigation(this)
    /**
     * Each callback from the startup screens is routed to a method below. Selecting a community
     * resets the user state provider and reloads, so a fresh state is emitted and handled from the
     * start.
     */
    private val startupNavigation = with(StartupNavigation) { attachTo() }.apply {
        onWelcomeCompleted = ::welcomeCompleted
        onTermsAccepted = ::termsAndPolicyCompleted
        onAuthCompleted = ::registerFinished
        onAccountSetupCompleted = ::accountSetupCompleted
        onWalkthroughCompleted = ::walkthroughCompleted
        onCommunitySelected = {
            viewModel.resetUserStateProvider()
            viewModel.load()
        }
    }

    public override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped before the superclass sees it, so every resource lookup in
        // this activity goes through the wrapped context.
        super.attachBaseContext(newBase.wrapContextWithInit())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.apply {
            // Set before super.onCreate, so the window shows the startup drawable from the first
            // frame.
            background = WindowDrawable(this@StartupActivity, R.drawable.startup_background)
        }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Observation is bound to this activity's lifecycle, and every emitted state goes through
        // handleViewModelState.
        viewModel.getState().observe(this, Observer(::handleViewModelState))
        // The intent is handed over before load, so load runs with it.
        viewModel.setIntent(intent)

        // Facebook stays disabled until handleTermsState finds no pending policies or no legal
        // info.
        viewModel.disableFacebook()
        viewModel.load()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the activity intent matters because launchDeepLink later reads `intent` when
        // no explicit arguments are given.
        setIntent(intent)
        viewModel.setIntent(intent)
        viewModel.load()
    }

    private fun handleViewModelState(state: StartupViewModel.State) {
        when (state) {
            is StartupViewModel.State.Loading -> binding.loadingText.setText(state.message)
            is StartupViewModel.State.UnauthenticatedUser -> when {
                // Companion-app users skip the upgrade check and welcome screens and go straight
                // to the policy check.
                state.isCompanionApp -> checkPolicy()
                // A non-blank video URL leads to the welcome video. A null, empty or blank URL
                // falls through to the welcome image, in both cases after the upgrade gate.
                !state.onBoardingVideoUrl.isNullOrBlank() -> checkUpgrade(state.upgradeStrategy) {
                    startupNavigation.navigateToWelcomeVideo(state.onBoardingVideoUrl)
                }
                else -> checkUpgrade(state.upgradeStrategy) { startupNavigation.navigateToWelcomeImage() }
            }
            is StartupViewModel.State.CompanionApp -> {
                startupNavigation.navigateToSelectCommunity()
            }
            is StartupViewModel.State.AuthenticatedUser -> checkUpgrade(state.upgradeStrategy) {
                handleTermsState(state)
            }
            is StartupViewModel.State.Error -> state.retryAction?.let {
                showRetryDialog(retryAction = it)
            }
        }
    }

    private fun welcomeCompleted(isSuccessful: Boolean) {
        if (isSuccessful) {
            checkPolicy()
        } else {
            finish()
        }
    }

    private fun termsAndPolicyCompleted(agreement: AcceptedAgreement?) {
        if (agreement == null) {
            finish()
        } else {
            // The callback carries no user, so the current state decides the next step. If no
            // state has been emitted yet, the callback does nothing. The agreement is passed on
            // only to the auth flow.
            when (val state = viewModel.getState().value ?: return) {
                is StartupViewModel.State.AuthenticatedUser -> processUser(state)
                is StartupViewModel.State.UnauthenticatedUser -> startAuthFlow(state, agreement)
                else -> Unit
            }
        }
    }

    private fun registerFinished(isRegistered: Boolean?) {
        // Both null and false finish the activity. True reloads, so an authenticated state is
        // emitted and handled through handleViewModelState.
        if (isRegistered == true) {
            viewModel.load()
        } else {
            finish()
        }
    }

    private fun accountSetupCompleted() {
        (viewModel.getState().value as? StartupViewModel.State.AuthenticatedUser)?.let {
            if (it.onBoardingState.walkthroughOnBoardingCompleted) {
                launchDeepLink(null)
            } else {
                startupNavigation.navigateToWalkthrough()
            }
        }
    }

    private fun walkthroughCompleted(isSuccessful: Boolean, deepLinkUrl: String?) {
        when (isSuccessful) {
            // Only a non-null URL is converted into arguments. Otherwise null reaches
            // launchDeepLink, which falls back to the intent.
            true -> launchDeepLink(deepLinkUrl?.let { deepLinkArgumentsFactory.fromUrl(it) })
            false -> finish()
        }
    }

    private fun launchDeepLink(deepLinkArguments: DeepLinkArguments?) {
        // Explicit arguments skip the push notification step. The fallback parses the current
        // intent and lets pushNotificationDeepLink process the same arguments before navigation.
        val actualDeepLinkArguments = deepLinkArguments ?: viewModel.parseDeepLink(intent).also { arguments ->
            intent?.let { pushNotificationDeepLink.process(it, arguments) }
        }
        navigationHandler.navigateWithArguments(actualDeepLinkArguments)
        finish()
    }

    private fun processUser(user: StartupViewModel.State.AuthenticatedUser) {
        // Only a Success result from the paywall continues onboarding. Any other result finishes
        // the activity.
        if (user.showPaywall) {
            paywallNavigation.launch(
                PaywallNavigation.Args(PaywallNavigation.SourceType.STARTUP, PaywallNavigation.SourceId.POST)
            ) { paywallResult ->
                if (paywallResult is PaywallNavigation.Result.Success) {
                    processOnBoardingState(user.onBoardingState)
                } else {
                    finish()
                }
            }
        } else processOnBoardingState(user.onBoardingState)
    }

    private fun checkPolicy() {
        (viewModel.getState().value as? StartupViewModel.State.UnauthenticatedUser)?.apply {
            // Users with a legal URL see both terms and policy first, and the agreement comes back
            // through termsAndPolicyCompleted. Otherwise auth starts with no agreement.
            when (hasLegalUrl) {
                true -> startupNavigation.navigateToTermsPolicy(LegalType.BOTH)
                else -> startAuthFlow(this, null)
            }
        }
    }

    private fun processOnBoardingState(onBoardingState: OnBoardingState) {
        // Order is account setup first, then walkthrough, then the deep link. Each completion
        // callback re-enters at the following step.
        if (onBoardingState.accountOnBoardingCompleted) {
            if (onBoardingState.walkthroughOnBoardingCompleted) {
                launchDeepLink(null)
            } else {
                startupNavigation.navigateToWalkthrough()
            }
        } else {
            startupNavigation.navigateToSetupAccount()
        }
    }

    private fun startAuthFlow(
        user: StartupViewModel.State.UnauthenticatedUser,
        agreement: AcceptedAgreement?
    ) {
        when (user.useMagicLink) {
            // The magic code and the agreement go to the magic-link screen. Otherwise registration
            // receives the forced-password flag and the same agreement.
            true -> startupNavigation.navigateToMagicLink(user.magicCode, agreement)
            else -> startupNavigation.navigateToRegister(user.forceLoginPassword, agreement)
        }
    }

    private fun checkUpgrade(upgradeStrategy: UpgradeStrategy, action: () -> Unit) {
        // The gates run in order: upgrade dialog, then legacy device check, then the action. For
        // example, with UpgradeStrategy.None on a device that isn't stale, the action runs at
        // once.
        showUpgradeDialog(upgradeStrategy) { confirmExit(action) }
    }

    private fun showUpgradeDialog(
        upgradeStrategy: UpgradeStrategy,
        action: () -> Unit
    ) {
        // The dialog receives the combined action. Whether and when the dialog calls it is decided
        // by forceUpgradeDialogFactory.
        val dialog: ThemedDialog? = when (upgradeStrategy) {
            is UpgradeStrategy.Misconfigured -> forceUpgradeDialogFactory.createMisconfiguredDialog(
                upgradeStrategy,
                action
            )
            is UpgradeStrategy.Required -> forceUpgradeDialogFactory.createRequiredDialog(
                upgradeStrategy,
                action
            )
            UpgradeStrategy.None -> null
        }
        if (dialog != null) {
            dialog.showDialog()
        } else {
            action.invoke()
        }
    }

    private fun showRetryDialog(retryAction: () -> Unit) {
        // Retry calls the provided action. Cancel has no callback, so it only closes the dialog.
        createMessageDialog(this) { builder ->
            configureRetryDialog(retryAction, builder)
        }.showDialog()
    }

    // On a stale legacy device a blocking dialog is shown before the action may run.
    private fun confirmExit(action: () -> Unit) {
        if (viewModel.isStaleLegacyDevice()) {
            createMessageDialog(this) { builder ->
                showMessageDialog(action, builder)
            }.showDialog()
        } else {
            action.invoke()
        }
    }

    private fun showShotDialog(dialog: Dialog) {
        // This runs when the legacy device dialog is shown. It clears local data and disables back
        // press and outside taps.
        dialog.apply {
            viewModel.clearLocalData()
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun handleTermsState(state: StartupViewModel.State) {
        // This cast throws unless the state is AuthenticatedUser, which is the only state
        // handleViewModelState passes in.
        val user = state as StartupViewModel.State.AuthenticatedUser
        when (val termsPolicyState = user.termsPolicyState) {
            is TermsPolicyState.AuthenticatedUser -> {
                if (termsPolicyState.hasPoliciesToAccept) {
                    // If policies are pending but no legal type is set, nothing happens and the
                    // flow stops here.
                    termsPolicyState.pendingLegalType?.let { pendingLegalType ->
                        startupNavigation.navigateToTermsPolicy(pendingLegalType)
                    }
                } else {
                    viewModel.enableFacebook()
                    processUser(user)
                }
            }
            is TermsPolicyState.AnonymousUser -> {
                // Anonymous users have Facebook turned off, and startup ends without onboarding.
                viewModel.disableFacebook()
                finish()
            }
            TermsPolicyState.NoLegalInfo -> {
                viewModel.enableFacebook()
                processUser(user)
            }
        }
    }

    private fun showMessageDialog(action: () -> Unit, builder: MessageDialogBuilder) {
        builder.setTitle(getString(R.string.legacy_device_dialog_title))
        builder.setMessage(getString(R.string.legacy_device_dialog_message))
        builder.setNegativeAction(getString(R.string.legacy_device_dialog_continue))
        // The continue button is the only place where the gated action runs on a stale legacy
        // device.
        builder.setNegativeActionCallback { action.invoke() }
        builder.setOnShowCallback { dialog -> showShotDialog(dialog) }
    }

    private fun configureRetryDialog(
        action: () -> Unit,
        builder: MessageDialogBuilder
    ) {
        builder.setTitle(getString(R.string.error_dialog_title))
        builder.setMessage(getString(R.string.error_dialog_message))
        builder.setPositiveAction(getString(R.string.error_dialog_retry))
        // Retry invokes the action supplied by the error state.
        builder.setPositiveActionCallback { action.invoke() }
        builder.setNegativeAction(getString(R.string.error_dialog_cancel))
    }
}
