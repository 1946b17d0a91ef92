/*
 * Hosts a WebView for a SAML sign-in page whose URL arrives as an intent extra, and reports each
 * started and drawn page URL to SamlViewModel. The view model is handed a function that reads
 * window.pwaToken from the page as a Maybe, and the activity reacts to the states it publishes. A
 * loaded token ends the activity with RESULT_OK, and a missing token or a missing URL closes it
 * without a result. Contract launches the Hilt entry point subclass and turns the result code into
 * a Boolean.
 */
package uk.co.valroro.feature.account.ui.saml

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import uk.co.valroro.feature.account.databinding.ActivitySamlAuthFlowBinding
import uk.co.valroro.feature.account.ui.saml.SamlViewModel.State
import uk.co.valroro.feature.theme.wrapContext

abstract class SamlWebViewAuthFlowActivity : AppCompatActivity() {

    /**
     * Built on first access, which is setContentView in onCreate, so it is only touched from the
     * main thread and needs no locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { inflateBinding() }

    private val viewModel: SamlViewModel by viewModels()

    private fun inflateBinding() = ActivitySamlAuthFlowBinding.inflate(layoutInflater)

    override fun attachBaseContext(newBase: Context) {
        // The activity's resources and theme are resolved through the wrapped context rather than
        // newBase itself.
        super.attachBaseContext(newBase.wrapContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupWebSettings()
        setWebViewListeners()

        // The token provider and observer are set before loadEmbedUrl starts any page, so they are
        // in place before the first URL reaches the view model.
        observeState()

        loadEmbedUrl()
    }

    private fun observeState() {
        // The view model calls this reference to read the token; each subscription runs a new
        // JavaScript evaluation.
        viewModel.pwaTokenProvider = ::createTokenMaybe

        viewModel.state.observe(this, Observer(::handleState))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebSettings() {
        binding.webView.settings.javaScriptEnabled = true
        WebView.setWebContentsDebuggingEnabled(false)
    }

    private fun setWebViewListeners() {
        binding.webView.webViewClient = object : WebViewClientCompat() {
            override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {

                viewModel.emitRequestUrl(url)

                binding.apply {
                    progressBar.isVisible = true
                }

                Timber.d("onPageStarted: $url")
            }

            override fun onPageFinished(view: WebView, url: String) {

                // The constant is passed as the request id, not as a time; the progress bar is
                // hidden and the URL emitted only once the WebView can draw the content committed
                // so far.
                view.postVisualStateCallback(
                    VISUAL_STATE_DELAY_MS,
                    object : WebView.VisualStateCallback() {
                        override fun onComplete(requestId: Long) {
                            binding.progressBar.isVisible = false
                            viewModel.emitEmbedUrl(url)
                        }
                    }
                )

                Timber.d("onPageFinished: $url")
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceErrorCompat
            ) {
                super.onReceivedError(view, request, error)

                // The error text appears only for the main page and where the error code can be
                // read; on other WebView builds a failed request shows nothing.
                if (request.isForMainFrame &&
                    WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)
                ) {
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
                        val errorString =
                            "errorCode: ${error.errorCode} ${error.description}"

                        showErrorMessage(errorString)
                    } else {
                        val errorString = "errorCode: ${error.errorCode}"

                        showErrorMessage(errorString)
                    }
                }
            }
        }

        // Progress runs from 0 to 100 and drives the same bar that onPageStarted shows.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress

                Timber.d("onProgressChanged: $newProgress")
            }
        }
    }

    private fun loadEmbedUrl() {
        val embedUrl = intent.extras?.getString(EXTRA_EMBED_URL)

        // A missing or blank extra, such as "  ", finishes without setResult, so the caller sees
        // RESULT_CANCELED and Contract returns false.
        if (embedUrl != null && embedUrl.isNotBlank()) {
            binding.webView.loadUrl(embedUrl)
        } else {
            finish()
        }
    }

    private fun createTokenMaybe(): Maybe<String> =
        Maybe.create<String> {
            binding.webView.evaluateJavascript(
                "window.pwaToken",
                { token -> handleToken(it, token) }
            )
        }
            .observeOn(AndroidSchedulers.mainThread())

    private fun handleToken(emitter: MaybeEmitter<String>, token: String) {

        Timber.d("window.pwaToken is $token")

        if (token == "null") {
            // evaluateJavascript reports a missing token as the string "null"
            emitter.onComplete()
        } else {
            // Any other result, including an empty string literal, counts as a token and succeeds
            // the Maybe.
            emitter.onSuccess(token)
        }
    }

    private fun handleState(state: SamlViewModel.State) {
        when (state) {
            State.TokenLoading -> {
                // Invisible rather than gone keeps the WebView laid out and loaded while the token
                // is being checked.
                binding.webView.isInvisible = true
                binding.progressBar.isVisible = true
            }
            State.TokenLoaded -> {
                setResult(RESULT_OK)
                finish()
            }
            State.TokenMissing -> {
                finish()
            }
            is State.Error -> {
                (state.throwable.message)?.also { showErrorMessage(it) }
            }
        }
    }

    private fun showErrorMessage(message: String) {
        binding.apply {
            progressBar.isVisible = false
            errorText.isVisible = true
            errorText.text = message
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after super.onDestroy, and no method here touches it
        // afterwards.
        binding.webView.destroy()
    }

    /**
     * The outer class is abstract, so intents target this nested class, whose Hilt-generated base
     * extends SamlWebViewAuthFlowActivity.
     */
    @AndroidEntryPoint(SamlWebViewAuthFlowActivity::class)
    class SamlWebViewAuthFlowEntryPoint : Hilt_SamlWebViewAuthFlowActivity_SamlWebViewAuthFlowEntryPoint()

    class Contract : ActivityResultContract<String, Boolean>() {
        override fun createIntent(context: Context, input: String): Intent {

            return Intent(context, SamlWebViewAuthFlowEntryPoint::class.java)
                .putExtra(EXTRA_EMBED_URL, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // The returned intent is ignored; a back press or any code other than RESULT_OK gives
            // false.
            return resultCode == RESULT_OK
        }
    }

    private companion object {
        const val EXTRA_EMBED_URL = "embed_url"

        const val VISUAL_STATE_DELAY_MS = 100L
    }
}
