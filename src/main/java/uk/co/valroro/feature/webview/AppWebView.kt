/*
 * Wraps a WebView in a constraint layout with a spinner, a determinate progress bar and an error
 * text, and tints them from a colour scheme. The constructors read the scheme and the progress
 * mode from XML attributes. onFinishInflate then applies the colours, or create() does so for
 * views built in code. setLoading chooses the visible progress widget from the current mode, and
 * setProgressMode reruns it so a mode change shows at once. Overlay views go into the host
 * activity's decor view, not into this layout, and only one is held at a time.
 */
package uk.co.valroro.feature.webview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import kotlin.LazyThreadSafetyMode
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.feature.webview.databinding.AppWebviewBinding
import uk.co.valroro.lib.view.ContextExt

class AppWebView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // A null attribute set still works, because getInt falls back to the current ordinal, so
        // NONE and INDETERMINATE stay.
        attributeSet.readStyledAttributes()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        attributeSet.readStyledAttributes()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        attributeSet.readStyledAttributes()
    }

    /**
     * The XML integer is used directly as an index into values(), so the constant order must match
     * the attribute's values.
     */
    enum class ColorScheme {
        NONE, WALL, POST
    }

    enum class ProgressMode {
        DETERMINATE,
        INDETERMINATE
    }

    private var overlayView: View? = null
    private var loading: Boolean = false
    private var colorScheme: ColorScheme = ColorScheme.NONE
    private var progressMode: ProgressMode = ProgressMode.INDETERMINATE
    /**
     * Inflated into this layout on first use. NONE drops locking, so it is touched only from the
     * UI thread.
     */
    private val binding: AppWebviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        AppWebviewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun AttributeSet?.readStyledAttributes() {
        context.obtainStyledAttributes(this, R.styleable.AppWebView, 0, 0).run {
            val colorSchemeIndex = getInt(R.styleable.AppWebView_colorScheme, colorScheme.ordinal)
            colorScheme = ColorScheme.values()[colorSchemeIndex]
            val progressModeIndex = getInt(R.styleable.AppWebView_progressMode, progressMode.ordinal)
            progressMode = ProgressMode.values()[progressModeIndex]
            // The TypedArray is recycled only after both values are read.
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Applies colours read from XML once the children exist.
        applyColorScheme()
    }

    fun setColorScheme(value: ColorScheme?) {
        (value ?: ColorScheme.NONE).let { valueNotNull ->
            if (colorScheme != valueNotNull) {
                colorScheme = valueNotNull
                applyColorScheme()
            }
        }
    }

    /**
     * With DETERMINATE and true, the bar and its container show and the spinner hides. With
     * INDETERMINATE, only the spinner follows the value.
     */
    fun setLoading(value: Boolean) {
        loading = value
        when (progressMode) {
            ProgressMode.DETERMINATE -> {
                binding.loadingProgress.isVisible = false
                binding.progressBar.isVisible = value
                binding.container.isVisible = value
            }
            ProgressMode.INDETERMINATE -> {
                binding.loadingProgress.isVisible = value
                binding.progressBar.isVisible = false
                binding.container.isVisible = false
            }
        }
    }

    fun setProgressMode(progressMode: ProgressMode) {
        this.progressMode = progressMode
        // Reapplies the stored loading state under the new mode.
        setLoading(loading)
    }

    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
    }

    fun canGoBack(): Boolean = binding.webView.canNavigateBack()

    fun getWebView(): WebView = binding.webView

    fun getErrorText(): TextView = binding.textView

    fun showOverlayView(view: View) {
        // Throws IllegalArgumentException if the context has no activity.
        val target = decorView
        // The previous overlay is removed first, so at most one is attached.
        overlayView?.let(target::removeView)
        overlayView = view
        target.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun removeOverlayView() {
        // Does nothing when no overlay is shown.
        overlayView?.let {
            decorView.removeView(it)
            overlayView = null
        }
    }

    private val decorView: ViewGroup
        get() = requireNotNull(ContextExt.findActivity(context))
            .window
            .decorView as ViewGroup

    private fun applyColorScheme() {
        // NONE gives black text and no background.
        val (backgroundColor, textColor) = when (colorScheme) {
            ColorScheme.WALL -> ThemeColor.WALL_BACKGROUND.colorInt(context) to ThemeColor.WALL_TEXT.colorInt(context)
            ColorScheme.POST -> ThemeColor.POST_BACKGROUND.colorInt(context) to ThemeColor.POST_TEXT.colorInt(context)
            else -> null to ContextCompat.getColor(context, android.R.color.black)
        }

        val (progressTrackColor, progressThumbColor) = when (colorScheme) {
            ColorScheme.WALL -> ThemeColor.WALL_DETAIL.colorInt(context) to ThemeColor.WALL_TINT.colorInt(
                context
            )
            ColorScheme.POST -> ThemeColor.POST_DETAIL.colorInt(context) to ThemeColor.POST_TINT.colorInt(
                context
            )
            else -> null to null
        }

        // With NONE both values are null, so earlier tints are left as they are, not reset.
        if (progressTrackColor != null) {
            binding.progressBar.progressBackgroundTintList =
                ColorStateList.valueOf(progressTrackColor)
        }

        if (progressThumbColor != null) {
            binding.progressBar.progressTintList = ColorStateList.valueOf(progressThumbColor)
            binding.loadingProgress.indeterminateTintList =
                ColorStateList.valueOf(progressThumbColor)
        }

        binding.textView.setTextColor(textColor)

        // A null background clears the backgrounds instead of painting them.
        if (backgroundColor != null) {
            binding.textView.setBackgroundColor(backgroundColor)
            binding.root.setBackgroundColor(backgroundColor)
            binding.webView.setBackgroundColor(backgroundColor)
        } else {
            binding.textView.background = null
            binding.root.background = null
            binding.webView.background = null
        }
    }

    companion object {

        /**
         * A view built in code gets no onFinishInflate, so colours are applied here. Touching the
         * binding also inflates the layout.
         */
        fun create(context: Context) = AppWebView(context).apply {
            applyColorScheme()
        }
    }
}
