package uk.co.valroro.feature.paywall.ui

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.annotation.ColorInt
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * The text of the snackbar shown while the paywall cannot be refreshed (no connection).
 */
fun snackbarMessage(context: Context): String? = context.getString(ResourcesR.string.error_no_connection)

/**
 * The themed colour of dialog buttons on the paywall.
 */
@ColorInt
fun getColor(activity: Activity): Int = ThemeColor.TOP_BAR_BACKGROUND.colorInt(activity)

fun WebView.showHtml(html: String) {
    loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
}
