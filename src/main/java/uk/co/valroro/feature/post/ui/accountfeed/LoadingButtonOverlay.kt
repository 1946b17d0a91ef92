package uk.co.valroro.feature.post.ui.accountfeed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.children
import androidx.core.view.isVisible

/**
 * Wraps one button of the profile header. While [isLoading] the button is hidden and disabled and a
 * spinner shows in its place, so a request cannot be sent twice.
 */
class LoadingButtonOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progress = ProgressBar(context).apply { isVisible = false }

    var isLoading: Boolean = false
        set(value) {
            field = value
            children.filter { it !== progress }.forEach {
                it.isEnabled = !value
                it.visibility = if (value) INVISIBLE else VISIBLE
            }
            progress.isVisible = value
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
