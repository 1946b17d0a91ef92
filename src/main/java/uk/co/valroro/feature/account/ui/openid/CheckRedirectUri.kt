/*
 * Checks at runtime that a redirect URI string resolves to an activity inside this app, and throws
 * before any authorization flow starts if nothing handles it.
 */
package uk.co.valroro.feature.account.ui.openid

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import javax.inject.Inject

@Suppress("DEPRECATION")
class CheckRedirectUri @Inject constructor(private val application: Application) {

    fun verifyRedirectUri(uri: String) {
        val intent =
            Intent().apply {
                // Limiting the intent to this package means handlers in other installed apps don't
                // count, so only this app's own intent filters can pass the check.
                `package` = application.packageName
                action = Intent.ACTION_VIEW
                addCategory(Intent.CATEGORY_BROWSABLE)
                data = Uri.parse(uri)
            }
        val handlers =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                application.packageManager.queryIntentActivities(
                    intent,
                    PackageManager.ResolveInfoFlags.of(0)
                )
            } else {
                application.packageManager.queryIntentActivities(
                    intent,
                    0
                )
            }
        if (handlers.isEmpty()) {
            throw IllegalArgumentException(
                "redirect_uri=$uri is not handled by any activity in this app! " +
                        "Ensure that the ? in " +
                        "your build.gradle file is correctly configured, or that an appropriate " +
                        "intent filter exists in your app manifest."
            )
        }
    }
}
