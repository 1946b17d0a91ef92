package uk.co.valroro.feature.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import timber.log.Timber

/**
 * Joins a [WebViewContainer] to its [AppWebView]: progress and errors show on the view, a page's
 * custom (full-screen) view becomes the window overlay, and links outside [allowedUrlFragments]
 * open in another app.
 */
class AppWebViewContainer(
    private val appWebView: AppWebView,
    private val webViewContainer: WebViewContainer,
    private val allowedUrlFragments: List<String>
) {
    private var customViewCallback: android.webkit.WebChromeClient.CustomViewCallback? = null

    private val chromeObserver = Observer<WebChromeEvent> { event ->
        when (event) {
            is OnProgressChanged -> appWebView.setProgress(event.progress)
            is OnShowCustomView -> {
                customViewCallback = event.callback
                appWebView.showOverlayView(event.view)
            }
            OnHideCustomView -> {
                appWebView.removeOverlayView()
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
            }
        }
    }

    private val clientObserver = Observer<WebViewClientEvent> { event ->
        when (event) {
            is OnPageStarted -> {
                appWebView.getErrorText().visibility = View.GONE
                appWebView.setLoading(true)
            }
            is OnPageFinished -> appWebView.setLoading(false)
            is OnReceivedError -> {
                appWebView.setLoading(false)
                appWebView.getErrorText().apply {
                    text = event.description
                    visibility = View.VISIBLE
                }
            }
        }
    }

    init {
        webViewContainer.urlFilter = { url -> openOrAllow(url, isAllowed(url)) }
        webViewContainer.chromeEvents().observeForever(chromeObserver)
        webViewContainer.clientEvents().observeForever(clientObserver)
        appWebView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                webViewContainer.chromeEvents().removeObserver(chromeObserver)
                webViewContainer.clientEvents().removeObserver(clientObserver)
            }
        })
    }

    fun loadUrl(url: String) {
        appWebView.getErrorText().visibility = View.GONE
        webViewContainer.loadUrl(url)
    }

    private fun isAllowed(url: String): Boolean =
        allowedUrlFragments.isEmpty() || allowedUrlFragments.any { url.contains(it) }

    private fun openOrAllow(url: String, allowed: Boolean): Boolean {
        if (allowed) return true
        try {
            appWebView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app opens %s", url)
        }
        return false
    }
}

fun AppWebView.appWebViewContainer(
    webViewContainer: WebViewContainer,
    allowedUrlFragments: List<String> = emptyList()
): AppWebViewContainer = AppWebViewContainer(this, webViewContainer, allowedUrlFragments)
