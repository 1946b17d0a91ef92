/*
 * Shows the single url from its arguments in an AppWebView, or hands the url to another app and
 * pops itself when exitToSystem is set. For pages shown in place it applies the optional colour
 * scheme and the cookie setting. It also routes the page's file chooser to the picker and limits
 * in-place links to the server url and the start url. Back presses step through the page history
 * before the screen leaves.
 */
package uk.co.valroro.feature.webview

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.parcelize.Parcelize
import uk.co.valroro.feature.mediapicker.createPickFile
import uk.co.valroro.lib.network.ServerUrl
import uk.co.valroro.lib.view.FragmentExt

/**
 * Shows one web page in an [AppWebView]. Pages on the community server load in place; with
 * exitToSystem the URL is handed to the system instead.
 */
@AndroidEntryPoint(Fragment::class)
class WebViewFragment : Hilt_WebViewFragment() {

    @Inject @ServerUrl lateinit var serverUrl: Provider<String>

    private val pickFile = createPickFile(this)

    @Parcelize
    data class Args(
        val url: String,
        val exitToSystem: Boolean = false,
        val disableConfig: Boolean = false,
        val disableCookies: Boolean = false,
        val openWithPlayer: Boolean = false,
        val trackEvent: Boolean = false,
        val showToolbar: Boolean = false,
        val colorSchemeOverride: AppWebView.ColorScheme? = null,
    ) : Parcelable

    /**
     * Read from the arguments on each access. Missing args throw IllegalArgumentException; argsFor
     * builds a bundle under the matching key.
     */
    private val args: Args
        get() = requireArguments().let {
            // From API 33 the typed getParcelable is used, and older versions fall back to the
            // untyped call.
            if (Build.VERSION.SDK_INT >= 33) it.getParcelable(ARGS_KEY, Args::class.java)
            else @Suppress("DEPRECATION") it.getParcelable(ARGS_KEY)
        } ?: throw IllegalArgumentException("WebViewFragment needs Args")

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        AppWebView.create(inflater.context).also { it.id = R.id.web_view_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the arguments once rather than parsing the bundle on every use below.
        val args = args
        if (args.exitToSystem) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.url)))
            // The fragment removes itself right after handing off, and it returns before any
            // WebView setup.
            parentFragmentManager.popBackStack()
            return
        }
        val appWebView = view as AppWebView
        args.colorSchemeOverride?.let(appWebView::setColorScheme)
        val webView = appWebView.getWebView()
        // CookieManager is a process-wide instance, so this setting also applies to other WebViews
        // in the app.
        CookieManager.getInstance().setAcceptCookie(!args.disableCookies)
        val container = webView.buildWebViewContainer(delegate = pickFile)
        // With disableConfig, the empty list lets every link load in place. Otherwise only urls
        // containing the server url or the start url load here, and the rest open in another app.
        val allowed = if (args.disableConfig) emptyList() else listOf(serverUrl.get(), args.url)
        appWebView.appWebViewContainer(container, allowed).loadUrl(args.url)

        // Back goes through the page history before leaving the screen; the screen leaves itself, as the next
        // back handler may be the tabs' own (which would switch tab and keep the page on Discover).
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (appWebView.canGoBack()) webView.goBack() else FragmentExt.finish(this@WebViewFragment)
            }
        })
    }

    companion object {
        private const val ARGS_KEY = "WebViewFragment_ARGS"

        /**
         * Stores the Args under the same key that the args getter reads.
         */
        fun argsFor(args: Args): Bundle = bundleOf(ARGS_KEY to args)
    }
}
