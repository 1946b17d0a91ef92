package uk.co.valroro.feature.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import uk.co.valroro.feature.mediapicker.PickFile

/**
 * Owns the clients of a WebView: page and chrome callbacks become [WebViewClientEvent] and
 * [WebChromeEvent] values, and the page's file chooser goes through [delegate].
 */
class WebViewContainer(
    val webView: WebView,
    private val delegate: PickFile?
) {
    private val chromeEvents = MutableLiveData<WebChromeEvent>()
    private val clientEvents = MutableLiveData<WebViewClientEvent>()

    /**
     * Decides whether a link loads in this WebView (true) or is handled elsewhere (false). With no
     * filter every link loads here.
     */
    var urlFilter: ((String) -> Boolean)? = null

    fun chromeEvents(): LiveData<WebChromeEvent> = chromeEvents

    fun clientEvents(): LiveData<WebViewClientEvent> = clientEvents

    init {
        setWebViewClient()
        setWebChromeClient()
    }

    fun loadUrl(url: String) = webView.loadUrl(url)

    private fun setWebViewClient() {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                urlFilter?.invoke(request.url.toString())?.not() ?: false

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                clientEvents.value = OnPageStarted(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                clientEvents.value = OnPageFinished(url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
                // Only the main page's failure counts; a broken sub-resource leaves the page shown.
                if (request.isForMainFrame) {
                    clientEvents.value = OnReceivedError(request.url.toString(), error.description?.toString())
                }
            }
        }
    }

    private fun setWebChromeClient() {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                chromeEvents.value = OnProgressChanged(newProgress)
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
                chromeEvents.value = OnShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                chromeEvents.value = OnHideCustomView
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                val pickFile = delegate ?: return false
                // The callback must always be answered, null on cancel, or the page never offers
                // the chooser again.
                pickFile.launch(
                    onPicked = { file -> filePathCallback.onReceiveValue(arrayOf(file.uri)) },
                    onCancel = { filePathCallback.onReceiveValue(null) },
                    mimeTypes = fileChooserParams?.acceptTypes?.filter { it.isNotBlank() }?.toTypedArray()
                        ?.takeIf { it.isNotEmpty() } ?: arrayOf("*/*")
                )
                return true
            }
        }
    }
}

/**
 * Turns on what the app's pages need (JavaScript, DOM storage) and wraps the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.buildWebViewContainer(delegate: PickFile? = null): WebViewContainer {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    return WebViewContainer(this, delegate)
}
