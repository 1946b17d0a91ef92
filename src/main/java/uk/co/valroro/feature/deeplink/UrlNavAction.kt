package uk.co.valroro.feature.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import javax.inject.Inject
import timber.log.Timber

/**
 * Opens a URL outside the app (browser, store) with ACTION_VIEW.
 */
class UrlNavAction @Inject constructor() {

    sealed class NavResult {
        object OK : NavResult()
        data class Error(@StringRes val code: Int) : NavResult() {
            val messageRes: Int get() = code
        }
    }

    /**
     * Error when the URL is blank or no installed app can open it.
     */
    fun navigate(url: String?, activity: Activity): NavResult {
        if (url.isNullOrBlank()) return NavResult.Error(uk.co.valroro.lib.resources.R.string.error_generic)
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())))
            NavResult.OK
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No activity for $url")
            NavResult.Error(uk.co.valroro.lib.resources.R.string.error_generic)
        }
    }

    fun handle(url: String?, activity: Activity): NavResult = navigate(url, activity)
}
