package uk.co.valroro.feature.webview

import android.view.View
import android.webkit.WebChromeClient

/** Events from the WebChromeClient of a [WebViewContainer]. */
sealed class WebChromeEvent

data class OnProgressChanged(val progress: Int) : WebChromeEvent()

data class OnShowCustomView(val view: View, val callback: WebChromeClient.CustomViewCallback?) : WebChromeEvent()

object OnHideCustomView : WebChromeEvent()

/** Events from the WebViewClient of a [WebViewContainer]. */
sealed class WebViewClientEvent

data class OnPageStarted(val url: String?) : WebViewClientEvent()

data class OnPageFinished(val url: String?) : WebViewClientEvent()

data class OnReceivedError(val url: String?, val description: String?) : WebViewClientEvent()
