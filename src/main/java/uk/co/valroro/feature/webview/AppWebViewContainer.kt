/*
 * Connects a WebViewContainer's event streams and link filter to an AppWebView. On construction it
 * installs the url filter and observes chrome and client events until the view leaves its window.
 * The companion's functions take the container explicitly and turn each event or error into
 * changes of progress, loading state, error text or the full-screen overlay.
 */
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
    /**
     * Kept from show until hide of a custom view so the page can be told the view was dismissed.
     * It is cleared afterwards so it is answered at most once.
     */
    private var customViewCallback: android.webkit.WebChromeClient.CustomViewCallback? = null

    private val chromeHandler = WebViewEventFunction(this, 0)
    private val clientHandler = WebViewEventFunction(this, 2)
    /**
     * The observers are held in fields so the same instances can be removed on detach.
     */
    private val chromeObserver = Observer<WebChromeEvent> { event -> chromeHandler.invoke(event) }
    private val clientObserver = Observer<WebViewClientEvent> { event -> clientHandler.invoke(event) }

    init {
        // True loads the link in this WebView. A disallowed link is handed to another app, and
        // false keeps it out of the WebView.
        webViewContainer.urlFilter = { url -> openOrAllow(url, isAllowed(url)) }
        webViewContainer.chromeEvents().observeForever(chromeObserver)
        webViewContainer.clientEvents().observeForever(clientObserver)
        // Observers added with observeForever are not bound to any lifecycle, so they are removed
        // here when the view detaches.
        appWebView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                webViewContainer.chromeEvents().removeObserver(chromeObserver)
                webViewContainer.clientEvents().removeObserver(clientObserver)
            }
        })
    }

    fun loadUrl(url: String) {
        // Hides any earlier error before the new load starts.
        appWebView.getErrorText().visibility = View.GONE
        webViewContainer.loadUrl(url)
    }

    /**
     * An empty list allows every url. Otherwise it is a plain substring match: the fragment
     * "/help" allows any url containing it anywhere in the string.
     */
    private fun isAllowed(url: String): Boolean =
        allowedUrlFragments.isEmpty() || allowedUrlFragments.any { url.contains(it) }

    private fun openOrAllow(url: String, allowed: Boolean): Boolean {
        if (allowed) return true
        try {
            appWebView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // When no app handles the url, nothing opens and only a warning is logged. The link
            // stays blocked either way.
            Timber.w(e, "No app opens %s", url)
        }
        return false
    }

    private fun showError(description: CharSequence?) {
        // Stops the loading indicator so that only the error text shows.
        appWebView.setLoading(false)
        appWebView.getErrorText().apply {
            text = description
            visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun onWebChromeEvent(container: AppWebViewContainer, event: WebChromeEvent): Any {
            val appWebView = container.appWebView
            when (event) {
                is OnProgressChanged -> appWebView.setProgress(event.progress)
                is OnShowCustomView -> {
                    container.customViewCallback = event.callback
                    appWebView.showOverlayView(event.view)
                }
                // Removes the overlay first, then notifies the page through the stored callback.
                OnHideCustomView -> {
                    appWebView.removeOverlayView()
                    container.customViewCallback?.onCustomViewHidden()
                    container.customViewCallback = null
                }
            }
            return Unit
        }

        @JvmStatic
        fun onWebChromeError(container: AppWebViewContainer, error: Throwable): Any {
            Timber.e(error)
            container.showError(error.message)
            return Unit
        }

        @JvmStatic
        fun onWebViewClientEvent(container: AppWebViewContainer, event: WebViewClientEvent): Any {
            val appWebView = container.appWebView
            when (event) {
                is OnPageStarted -> {
                    // A new page start clears the error left by an earlier failed load.
                    appWebView.getErrorText().visibility = View.GONE
                    appWebView.setLoading(true)
                }
                is OnPageFinished -> appWebView.setLoading(false)
                is OnReceivedError -> container.showError(event.description)
            }
            return Unit
        }

        @JvmStatic
        fun onWebViewClientError(container: AppWebViewContainer, error: Throwable): Any {
            Timber.e(error)
            container.showError(error.message)
            return Unit
        }
    }
}

fun AppWebView.appWebViewContainer(
    webViewContainer: WebViewContainer,
    allowedUrlFragments: List<String> = emptyList()
): AppWebViewContainer = AppWebViewContainer(this, webViewContainer, allowedUrlFragments)
