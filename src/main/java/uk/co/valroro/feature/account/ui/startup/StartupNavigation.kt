/*
 * Routes the account startup flow between screens and passes each screen's finishing result back
 * to the host activity. An activity gets an instance through attachTo, which registers it as a
 * lifecycle observer. On ON_CREATE the instance subscribes to eight fragment result keys on the
 * activity's fragment manager. A matching companion handler decodes each result and forwards it to
 * one of the public callback properties, which the host sets to choose the next step, typically by
 * calling a navigateTo method. Every navigation replaces the content of the single fragment
 * container and pushes a back stack entry.
 */
package uk.co.valroro.feature.account.ui.startup

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.domain.policy.LegalType
import uk.co.valroro.feature.account.ui.magiclink.MagicLinkFragment
import uk.co.valroro.feature.account.ui.onboarding.SetupAccountFragment
import uk.co.valroro.feature.account.ui.onboarding.WalkthroughFragment
import uk.co.valroro.feature.account.ui.policy.AcceptedAgreement
import uk.co.valroro.feature.account.ui.policy.TermsPolicyFragment
import uk.co.valroro.feature.account.ui.register.RegisterFragment
import uk.co.valroro.feature.account.ui.register.SelectCommunityFragment
import uk.co.valroro.feature.account.ui.welcome.WelcomeImageFragment
import uk.co.valroro.feature.account.ui.welcome.WelcomeVideoFragment

/**
 * The constructor is private, so instances come only from attachTo. The callbacks are plain
 * mutable properties, so a result that arrives while its callback is still null is dropped without
 * effect.
 */
internal class StartupNavigation private constructor(
    private val activity: FragmentActivity,
) : LifecycleEventObserver {
    /**
     * The image and the video welcome screens both report through this callback, so the host
     * cannot tell which one finished. The flag defaults to false when the result omits it.
     */
    var onWelcomeCompleted: ((isNewMember: Boolean) -> Unit)? = null
    var onTermsAccepted: ((AcceptedAgreement?) -> Unit)? = null
    /**
     * The magic link and the registration screens both report through this callback. Null means
     * the result carried no new-member flag at all, which is distinct from an explicit false.
     */
    var onAuthCompleted: ((isNewMember: Boolean?) -> Unit)? = null
    var onAccountSetupCompleted: (() -> Unit)? = null
    var onCommunitySelected: (() -> Unit)? = null
    var onWalkthroughCompleted: ((completed: Boolean, finishDeeplink: String?) -> Unit)? = null

    companion object {
        /**
         * This is an extension on the activity, so it is called as activity.attachTo().
         * LifecycleRegistry brings a newly added observer up to the current state, so ON_CREATE is
         * still delivered when attaching after the activity was created, as long as it is not
         * destroyed.
         */
        fun FragmentActivity.attachTo(): StartupNavigation {
            val observer = StartupNavigation(this)
            lifecycle.addObserver(observer)
            return observer
        }

        private fun handleWelcomeImageCompleted(
            startup: StartupNavigation,
            requestKey: String,
            bundle: Bundle,
        ) {
            val completed = bundle.getBoolean("welcome_image_completed_key", false)
            startup.onWelcomeCompleted?.invoke(completed)
        }

        private fun handleWelcomeVideoCompleted(
            startup: StartupNavigation,
            requestKey: String,
            bundle: Bundle,
        ) {
            val completed = bundle.getBoolean("welcome_video_completed_key", false)
            startup.onWelcomeCompleted?.invoke(completed)
        }

        private fun handleTermsPolicyCompleted(
            startup: StartupNavigation,
            requestKey: String,
            bundle: Bundle,
        ) {
            // A missing nested bundle gives a null agreement rather than an error, so
            // onTermsAccepted must accept null.
            val tempAgreement = bundle.getBundle("terms_policy_completed_key")
                ?.let { AcceptedAgreement.fromBundle(it) }
            startup.onTermsAccepted?.invoke(tempAgreement)
        }

        private fun handleMagicLinkCompleted(
            startup: StartupNavigation,
            requestKey: String,
            bundle: Bundle,
        ) {
            // containsKey keeps three outcomes apart: no key gives null, a stored false gives
            // false and a stored true gives true. getBoolean alone would turn a missing key into
            // false.
            val isNewMember =
                if (bundle.containsKey("magic_link_completed_key")) {
                    bundle.getBoolean("magic_link_completed_key")
                } else {
                    null
                }
            startup.onAuthCompleted?.invoke(isNewMember)
        }

        private fun handleRegisterCompleted(
            startup: StartupNavigation,
            requestKey: String,
            bundle: Bundle,
        ) {
            val isNewMember =
                if (bundle.containsKey("register_completed_key")) {
                    bundle.getBoolean("register_completed_key")
                } else {
                    null
                }
            startup.onAuthCompleted?.invoke(isNewMember)
        }

        private fun handleWalkthroughCompleted(
            startup: StartupNavigation,
            requestKey: String,
            bundle: Bundle,
        ) {
            // A missing completed flag reads as false and a missing finishDeeplink as null, so an
            // empty bundle reports an unfinished walkthrough with no link.
            val completed = bundle.getBoolean("completed", false)
            val finishDeeplink = bundle.getString("finishDeeplink")
            startup.onWalkthroughCompleted?.invoke(completed, finishDeeplink)
        }

        /**
         * Neither this result nor community selection carries a payload. The bundle is ignored and
         * only the arrival of the result matters.
         */
        private fun handleAccountSetupCompleted(
            startup: StartupNavigation,
            requestKey: String,
            bundle: Bundle,
        ) {
            startup.onAccountSetupCompleted?.invoke()
        }

        private fun handleCommunitySelected(
            startup: StartupNavigation,
            requestKey: String,
            bundle: Bundle,
        ) {
            startup.onCommunitySelected?.invoke()
        }
    }

    /**
     * addToBackStack and replace run in the same transaction, so pressing back reverses the
     * replacement and restores the previous startup screen. R.id.fragment_container must exist in
     * the activity's layout.
     */
    private fun showFragment(fragment: Fragment) {
        activity.supportFragmentManager.commit {
            addToBackStack(null)
            replace(R.id.fragment_container, fragment)
        }
    }

    fun navigateToSetupAccount() {
        showFragment(SetupAccountFragment.SetupAccountEntryPoint())
    }

    fun navigateToSelectCommunity() {
        showFragment(SelectCommunityFragment.SelectCommunityEntryPoint())
    }

    fun navigateToMagicLink(
        email: String?,
        tmpAgreement: AcceptedAgreement?,
    ) {
        showFragment(MagicLinkFragment.newInstance(email, tmpAgreement))
    }

    fun navigateToRegister(
        magicLink: Boolean,
        tmpAgreement: AcceptedAgreement?,
    ) {
        showFragment(RegisterFragment.newInstance(magicLink, tmpAgreement))
    }

    fun navigateToTermsPolicy(legalType: LegalType) {
        showFragment(TermsPolicyFragment.newInstance(legalType))
    }

    fun navigateToWalkthrough() {
        showFragment(WalkthroughFragment.WalkthroughEntryPoint())
    }

    fun navigateToWelcomeImage() {
        showFragment(WelcomeImageFragment.WelcomeImageEntryPoint())
    }

    fun navigateToWelcomeVideo(initialUrl: String) {
        showFragment(WelcomeVideoFragment.newInstance(initialUrl = initialUrl))
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // Only ON_CREATE is handled. Because the activity is the lifecycle owner, the fragment
        // manager delivers a result only once the activity is at least STARTED, and it removes the
        // listener on destruction, so no manual unregistering is needed.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                activity.supportFragmentManager.apply {
                    // Each key must match the one the screen passes to setFragmentResult.
                    // Registering again for the same key replaces the earlier listener.
                    setFragmentResultListener(
                        "welcome_image_completed",
                        activity,
                    ) { requestKey, bundle ->
                        handleWelcomeImageCompleted(this@StartupNavigation, requestKey, bundle)
                    }
                    setFragmentResultListener(
                        "welcome_video_completed",
                        activity,
                    ) { requestKey, bundle ->
                        handleWelcomeVideoCompleted(this@StartupNavigation, requestKey, bundle)
                    }
                    setFragmentResultListener(
                        "terms_policy_completed",
                        activity,
                    ) { requestKey, bundle ->
                        handleTermsPolicyCompleted(this@StartupNavigation, requestKey, bundle)
                    }
                    setFragmentResultListener(
                        "magic_link_completed",
                        activity,
                    ) { requestKey, bundle ->
                        handleMagicLinkCompleted(this@StartupNavigation, requestKey, bundle)
                    }
                    setFragmentResultListener(
                        "register_completed",
                        activity,
                    ) { requestKey, bundle ->
                        handleRegisterCompleted(this@StartupNavigation, requestKey, bundle)
                    }
                    setFragmentResultListener(
                        "walkthrough_completed",
                        activity,
                    ) { requestKey, bundle ->
                        handleWalkthroughCompleted(this@StartupNavigation, requestKey, bundle)
                    }
                    setFragmentResultListener(
                        "account_setup_completed",
                        activity,
                    ) { requestKey, bundle ->
                        handleAccountSetupCompleted(this@StartupNavigation, requestKey, bundle)
                    }
                    setFragmentResultListener(
                        "community_selected",
                        activity,
                    ) { requestKey, bundle ->
                        handleCommunitySelected(this@StartupNavigation, requestKey, bundle)
                    }
                }
            }
            else -> Unit
        }
    }
}
