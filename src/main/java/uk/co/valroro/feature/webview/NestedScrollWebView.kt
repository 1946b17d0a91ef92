package uk.co.valroro.feature.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that takes part in nested scrolling, so a collapsing app bar around it follows the
 * page scroll.
 */
class NestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = true
    }

    fun canNavigateBack(): Boolean = canGoBack()
}
