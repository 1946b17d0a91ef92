/*
 * Abstract settings screen built from a preference XML; the nested EntryPoint is the concrete,
 * Hilt-injected subclass. onCreatePreferences runs first and looks up each preference by key,
 * keeping null for any key absent from the XML. onViewCreated then creates the helpers, observes
 * the view model's configuration, paywall and account LiveData, attaches click listeners and
 * styles the list. The three apply methods turn each published result into visibility, titles and
 * listeners, and only successful results change anything. SettingsClickListener reads viewModel,
 * paywallNavigation, restoreSubscriptions and clearAppDataAndLogout, which is why those members
 * are not private.
 */
package uk.co.valroro.feature.settings.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.application.ClearAppDataAndLogout
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.ui.onboarding.EditAccountFragment
import uk.co.valroro.feature.deeplink.NavigationHandler
import uk.co.valroro.feature.paywall.ui.RestoreSubscriptionsAction
import uk.co.valroro.feature.paywall.ui.paywallNavigationFor
import uk.co.valroro.feature.paywall.ui.restoreSubscriptionsActionFor
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.version.VersionName
import javax.inject.Inject
import uk.co.valroro.ui.Snackbars

abstract class SettingsFragment : PreferenceFragmentCompat() {

    @AndroidEntryPoint(SettingsFragment::class)
    class EntryPoint : Hilt_SettingsFragment_EntryPoint()

    /**
     * Every preference reference is nullable because findPreference returns null for a missing
     * key, so all uses go through safe calls.
     */
    private var subscriptionCategory: PreferenceCategory? = null

    private var profilePreference: Preference? = null
    private var userDataPreference: Preference? = null
    private var subscriptionPreference: Preference? = null
    private var emailNotificationPreference: Preference? = null
    private var clearDataPreference: Preference? = null
    private var aboutPreference: Preference? = null
    private var helpPreference: Preference? = null
    private var termsPreference: Preference? = null
    private var privacyPreference: Preference? = null
    private var supportPreference: Preference? = null
    private var infoPreference: Preference? = null
    private var dataChangePreference: Preference? = null
    private var debugPreference: Preference? = null
    private var versionPreference: Preference? = null

    val viewModel: SettingsViewModel by viewModels()
    val paywallNavigation = paywallNavigationFor()
    private lateinit var navigationHandler: NavigationHandler
    private lateinit var snackbars: Snackbars

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var restoreSubscriptions: RestoreSubscriptionsAction
    @Inject lateinit var clearAppDataAndLogout: ClearAppDataAndLogout
    @Inject @field:VersionName lateinit var versionName: String

    override fun onCreateRecyclerView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): RecyclerView {
        val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        // A null item animator turns off change animations, so visibility toggles from the
        // observers appear at once.
        val animator: RecyclerView.ItemAnimator? = null
        recyclerView.itemAnimator = animator
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigationHandler = NavigationHandler.create(requireActivity())
        snackbars = Snackbars(view)
        // Assigned before the observers are registered, because applyPaywallState attaches a
        // restore listener that reads it.
        restoreSubscriptions = restoreSubscriptionsActionFor()

        // Failed configuration results are ignored, leaving preferences as onCreatePreferences
        // left them.
        viewModel.configurationState.observe(viewLifecycleOwner) { result -> result.onSuccess(::applyViewState) }
        viewModel.paywallState.observe(viewLifecycleOwner, ::applyPaywallState)
        viewModel.accountState.observe(viewLifecycleOwner, ::applyAccountState)
        // A name saved on the profile form (ACTION_PROFILE) is read back for the profile entry.
        parentFragmentManager.setFragmentResultListener(EditAccountFragment.REQUEST_KEY, this) { _, _ -> viewModel.subscribeToAccount() }

        profilePreference?.onPreferenceClickListener =
            SettingsClickListener(this, SettingsClickListener.ACTION_PROFILE)

        emailNotificationPreference?.onPreferenceClickListener =
            SettingsClickListener(this, SettingsClickListener.ACTION_EMAIL_NOTIFICATION)

        // applyPaywallState replaces this listener with ACTION_PAYWALL whenever the paywall
        // reports no subscription.
        subscriptionPreference?.onPreferenceClickListener =
            SettingsClickListener(this, SettingsClickListener.ACTION_SUBSCRIPTION)

        dataChangePreference?.onPreferenceClickListener =
            SettingsClickListener(this, SettingsClickListener.ACTION_CHANGE_EMAIL)

        clearDataPreference?.onPreferenceClickListener =
            SettingsClickListener(this, SettingsClickListener.ACTION_CLEAR_DATA)

        aboutPreference?.onPreferenceClickListener =
            SettingsClickListener(this, SettingsClickListener.ACTION_ABOUT)

        helpPreference?.onPreferenceClickListener =
            SettingsClickListener(this, SettingsClickListener.ACTION_HELP)

        termsPreference?.onPreferenceClickListener =
            SettingsClickListener(this, SettingsClickListener.ACTION_TERMS)

        privacyPreference?.onPreferenceClickListener =
            SettingsClickListener(this, SettingsClickListener.ACTION_PRIVACY)

        infoPreference?.summary = getString(R.string.settings_info_summary)
        // The summary is the app name followed by the version name in parentheses, with a v
        // prefix.
        versionPreference?.summary = getString(R.string.app_name) + " (v$versionName)"

        ColorFamily.Post.obtain(view.context).let { colorFamily ->
            setDivider(ColorDrawable(colorFamily.detailColor()))
            // The divider is drawn one pixel high in the post color family's detail color.
            setDividerHeight(1)
            view.setBackgroundColor(colorFamily.backgroundColor())
        }

        view.findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.settings_title)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.app_settings)
        profilePreference = findPreference(getString(R.string.pref_key_profile))
        // Hidden from the start; only a successful paywall state with isVisible true shows it.
        subscriptionPreference = findPreference<Preference>(getString(R.string.pref_key_subscription))?.apply { isVisible = false }
        userDataPreference = findPreference(getString(R.string.pref_key_user_data))
        clearDataPreference = findPreference(getString(R.string.pref_key_clear_data))

        aboutPreference = findPreference(getString(R.string.pref_key_about))
        infoPreference = findPreference(getString(R.string.pref_key_info))
        debugPreference = findPreference(getString(R.string.pref_key_debug))

        subscriptionCategory = findPreference(getString(R.string.pref_key_subscription_category))
        emailNotificationPreference = findPreference(getString(R.string.pref_key_email_notification))
        supportPreference = findPreference(getString(R.string.pref_key_support))
        dataChangePreference = findPreference(getString(R.string.pref_key_data_change))
        helpPreference = findPreference(getString(R.string.pref_key_help))
        versionPreference = findPreference(getString(R.string.app_name))

        privacyPreference = findPreference(getString(R.string.pref_key_privacy_policy))
        termsPreference = findPreference(getString(R.string.pref_key_terms))

        // A configuration the view model already holds, as after recreation, is applied right
        // away. This sets preference visibility before the first LiveData delivery.
        viewModel.configurationState.value?.getOrNull()
            ?.let(::applyViewState)
    }

    /**
     * A null state hides both the category and the entry. The paywall listener is attached only
     * when isSubscribed is exactly false; for a null state, null == false is false, so the
     * listener set in onViewCreated stays. Icon 0 clears the check mark.
     */
    private fun applyPaywallState(result: Result<SettingsViewModel.SubscriptionState?>) {
        result
            .onSuccess { state ->
                subscriptionCategory?.isVisible = state?.isVisible ?: false
                subscriptionPreference?.apply {
                    isVisible = state?.isVisible == true
                    setIcon(if (state?.isSubscribed == true) R.drawable.check_circle else 0)
                    title = state?.title
                    summary = state?.summary
                    if (state?.isSubscribed == false) {
                        onPreferenceClickListener =
                            SettingsClickListener(this@SettingsFragment, SettingsClickListener.ACTION_PAYWALL)
                    }
                }
                // The restore action is reachable only after a paywall result has succeeded.
                debugPreference?.onPreferenceClickListener =
                    SettingsClickListener(this, SettingsClickListener.ACTION_RESTORE_SUBSCRIPTIONS)
            }
    }

    private fun applyViewState(state: SettingsViewModel.ViewState) {
        // supportsSubscription and the paywall state both set the category's visibility, and
        // whichever arrives last wins.
        subscriptionCategory?.isVisible = state.supportsSubscription
        emailNotificationPreference?.isVisible = state.supportsEmailNotification
        termsPreference?.isVisible = state.supportsTermsAndConditions
        privacyPreference?.isVisible = state.supportsPrivacyPolicy
        // The support entry is shown regardless of state, and the data change and user data
        // entries share one flag.
        supportPreference?.isVisible = true

        dataChangePreference?.isVisible = state.allowUserDataChange
        userDataPreference?.isVisible = state.allowUserDataChange
    }

    private fun applyAccountState(result: Result<Account>) {
        result.onSuccess { account ->
            if (account.id.isNotEmpty()) {
                profilePreference?.title = account.name
            }
        }
    }
}
