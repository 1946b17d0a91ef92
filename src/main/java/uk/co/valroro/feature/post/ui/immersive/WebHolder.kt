package uk.co.valroro.feature.post.ui.immersive

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.deeplink.OpenDeeplink
import uk.co.valroro.feature.post.R

/**
 * The page behind a post's action button in the immersive feed: the link is shown in a web view
 * as tall as the list, with a bar naming the wall. Tapping the bar opens the link in the app
 * (deeplink, community path or web page). A locked or disabled element loads nothing and shows a
 * lock instead.
 */
class WebHolder(
    view: View,
    private val layoutManager: LinearLayoutManager,
    private val openDeeplink: OpenDeeplink,
    private val analyticsClient: AnalyticsClient,
    private val navigationHandler: INavigationHandler,
) : RecyclerView.ViewHolder(view) {
    private val webView = view.findViewById<WebView>(R.id.postElementWebView)
    private val titleView = view.findViewById<TextView>(R.id.postElementWebTitle)
    private val lockIcon = view.findViewById<View>(R.id.postElementWebLock)

    private var item: PostElementWeb? = null

    init {
        webView.webViewClient = WebViewClient()
        titleView.setOnClickListener { openLink() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun bind(item: PostElementWeb) {
        val previous = this.item
        this.item = item
        titleView.text = item.wallName
        titleView.isVisible = !item.wallName.isNullOrBlank()
        lockIcon.isVisible = item.isLocked
        val link = item.link
        val canLoad = item.isEnabled && !item.isLocked && !link.isNullOrBlank()
        webView.isVisible = canLoad
        // A rebind with the same link keeps the page already loaded.
        if (canLoad && (previous?.link != link || previous?.isEnabled != true || previous?.isLocked != false)) {
            webView.settings.javaScriptEnabled = true
            webView.loadUrl(link!!)
        }
    }

    /**
     * Called when the row is attached: the page fills the list's height, so it snaps like the other
     * elements, and a paused web view resumes.
     */
    fun onAttached() {
        val height = layoutManager.height
        if (height > 0 && itemView.layoutParams?.height != height) {
            itemView.layoutParams = itemView.layoutParams?.apply { this.height = height }
        }
        webView.onResume()
    }

    private fun openLink() {
        val current = item ?: return
        val link = current.link ?: return
        if (!current.isEnabled || current.isLocked) return
        openDeeplink.open(link)
    }
}
