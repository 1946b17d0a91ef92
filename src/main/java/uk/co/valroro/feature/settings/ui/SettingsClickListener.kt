/*
 * Turns a preference click into one of several settings actions, chosen by an integer code fixed
 * when the listener is built. The branches use members of the owning SettingsFragment: its
 * navigation controller, paywall launcher, view model, restore action and logout helper. For that
 * reason restoreSubscriptions must be assigned before a restore click arrives. Each branch's
 * result is dropped and true is returned, marking the click as handled.
 */
package uk.co.valroro.feature.settings.ui

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import uk.co.valroro.feature.account.domain.policy.LegalType
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.settings.ui.email.ChangeEmailDialogFragment

/**
 * Click handling for the settings preferences; [action] selects what a click does.
 */
internal class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val action: Int
) : Preference.OnPreferenceClickListener {

    /**
     * These codes are compared only in the when below. ACTION_PRIVACY (9) has no branch of its own
     * and, like any unlisted code, reaches else.
     */
    companion object {
        const val ACTION_PROFILE = 0
        const val ACTION_PAYWALL = 1
        const val ACTION_RESTORE_SUBSCRIPTIONS = 2
        const val ACTION_EMAIL_NOTIFICATION = 3
        const val ACTION_SUBSCRIPTION = 4
        const val ACTION_CLEAR_DATA = 5
        const val ACTION_ABOUT = 6
        const val ACTION_HELP = 7
        const val ACTION_TERMS = 8
        const val ACTION_PRIVACY = 9
        const val ACTION_CHANGE_EMAIL = 10
    }

    override fun onPreferenceClick(p: Preference) = when (action) {
        ACTION_PROFILE -> {
            fragment.findNavController().navigate(R.id.action_settings_to_profile)
        }
        ACTION_PAYWALL -> {
            fragment.paywallNavigation.launch(PaywallNavigation.Args()) { result ->
                if (result is PaywallNavigation.Result.Success) {
                    // A successful purchase reloads configuration, which in turn refreshes the
                    // paywall state that the subscription entry is built from.
                    fragment.viewModel.loadConfiguration()
                }
            }
        }
        ACTION_RESTORE_SUBSCRIPTIONS -> {
            fragment.restoreSubscriptions.restore()
        }
        ACTION_EMAIL_NOTIFICATION -> {
            fragment.findNavController().navigate(R.id.action_settings_to_email_notification)
        }
        ACTION_SUBSCRIPTION -> {
            fragment.findNavController().navigate(R.id.action_settings_to_subscription)
        }
        ACTION_CLEAR_DATA -> {
            fragment.clearAppDataAndLogout.logout(fragment.requireActivity()) { }
        }
        ACTION_ABOUT -> {
            fragment.findNavController().navigate(R.id.action_settings_to_about)
        }
        ACTION_HELP -> {
            fragment.findNavController().navigate(R.id.action_settings_to_help)
        }
        ACTION_TERMS -> {
            // The LegalType value's string form becomes the last path segment of the policy deep
            // link.
            fragment.findNavController().navigate(Uri.parse("deeplink://policy/${LegalType.TERMS_CONDITIONS}"))
        }
        ACTION_CHANGE_EMAIL -> {
            // The dialog shows the member's current address, which its EMAIL argument carries.
            val email = fragment.viewModel.accountState.value?.getOrNull()?.email
            // email is null while the account is not yet loaded, and the dialog then receives that
            // null under its EMAIL key.
            ChangeEmailDialogFragment().apply { arguments = bundleOf(ChangeEmailDialogFragment.EMAIL to email) }
                .show(fragment.childFragmentManager, null)
        }
        else -> {
            fragment.findNavController().navigate(Uri.parse("deeplink://policy/${LegalType.PRIVACY_POLICY}"))
        }
    }.let { true }
}
