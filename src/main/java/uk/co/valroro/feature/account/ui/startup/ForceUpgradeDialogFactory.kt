/*
 * Builds the force-upgrade dialogs for the current activity and sends the upgrade button either to
 * an enterprise URL or to the app's Play Store page. createRequiredDialog picks its button labels
 * and behaviour from the strategy's flags. When skipping is not allowed, it makes the dialog
 * non-cancelable and closes the app from the negative button. Both link paths show a snackbar with
 * the error's string when URL navigation returns an error.
 */
package uk.co.valroro.feature.account.ui.startup

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.onboarding.UpgradeStrategy
import uk.co.valroro.feature.deeplink.UrlNavAction
import uk.co.valroro.lib.dialog.ThemedDialog
import uk.co.valroro.lib.dialog.dialog
import uk.co.valroro.lib.resources.R
import uk.co.valroro.ui.Snackbars

@ActivityScoped
internal class ForceUpgradeDialogFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val urlNavAction: UrlNavAction
) {

    /**
     * The message embeds the strategy's version value, and the single OK button only calls onSkip.
     */
    fun createMisconfiguredDialog(
        upgradeStrategy: UpgradeStrategy.Misconfigured,
        onSkip: () -> Unit,
    ): ThemedDialog = activity.dialog { builder ->
        builder.title(activity.getString(R.string.force_upgrade_misconfigured_title))
        builder.message(activity.getString(R.string.force_upgrade_misconfigured_version_message, upgradeStrategy.versionValue))
        builder.positiveButton(activity.getString(android.R.string.ok))
        builder.onPositive { onSkip() }
    }

    fun createRequiredDialog(upgradeStrategy: UpgradeStrategy.Required, onSkip: () -> Unit): ThemedDialog {
        val btnYes = if (upgradeStrategy.isEnterpriseFlag) R.string.force_upgrade_required_enterprise_upgrade_btn
        else R.string.force_upgrade_required_upgrade_btn
        // The button callbacks dismiss this dialog, which is assigned only in the also block after
        // dialog returns, so a callback that ran before that would throw
        // UninitializedPropertyAccessException.
        lateinit var themedDialog: ThemedDialog
        return activity.dialog { builder ->
            builder.title(activity.getString(R.string.force_upgrade_required_title))
            builder.message(activity.getString(R.string.force_upgrade_required_body, activity.getString(R.string.app_name)))
            builder.positiveButton(activity.getString(btnYes))
            builder.onPositive { openUpgradeLink(upgradeStrategy) }

            // With isSoftEnabled true, the "later" button dismisses the dialog and calls onSkip;
            // with it false, the exit button calls finishAffinity, closing this activity and those
            // below it in the task.
            if (upgradeStrategy.isSoftEnabled) {
                builder.negativeButton(activity.getString(R.string.force_upgrade_required_later_btn))
                builder.onNegative { themedDialog.dismiss(); onSkip() }
            } else {
                builder.negativeButton(activity.getString(R.string.force_upgrade_required_exit_btn))
                builder.onNegative { themedDialog.dismiss(); activity.finishAffinity() }
                // Without a skip option the dialog must not be dismissable
                builder.onDialogCreated { dialog ->
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                }
            }
        }.also { themedDialog = it }
    }

    private fun openUpgradeLink(required: UpgradeStrategy.Required) {
        val enterpriseUrl = required.enterpriseUrlValue
        // The enterprise URL is used only when the flag is set and the URL is non-null and
        // non-empty; for example, a flag of true with an empty URL still opens the store page.
        if (required.isEnterpriseFlag && !enterpriseUrl.isNullOrEmpty()) {
            when (val result = urlNavAction.navigate(enterpriseUrl, activity)) {
                UrlNavAction.NavResult.OK -> Unit
                is UrlNavAction.NavResult.Error -> Snackbars(activity).showSnackbar(activity.getString(result.code))
            }
        } else openAppStorePage()
    }

    private fun openAppStorePage() {
        val appPackageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (ignore: ActivityNotFoundException) {
            val appStoreUrl = "https://play.google.com/store/apps/details?id=$appPackageName"
            val result = urlNavAction.navigate(appStoreUrl, activity)

            when (result) {
                UrlNavAction.NavResult.OK -> Unit
                is UrlNavAction.NavResult.Error -> Snackbars(activity).showSnackbar(activity.getString(result.code))
            }
        }
    }
}
