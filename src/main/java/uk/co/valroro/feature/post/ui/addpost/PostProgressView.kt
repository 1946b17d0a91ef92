package uk.co.valroro.feature.post.ui.addpost

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The upload progress shown while a post is submitted: a horizontal bar with the percentage
 * beside it. The percentage can be hidden, e.g. while the post being edited loads.
 */
class PostProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
    }
    private val percent = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(bar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(percent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setProgress(0)
    }

    /** [progress] in percent, 0 to 100. */
    fun setProgress(progress: Int) {
        bar.isIndeterminate = false
        bar.progress = progress
        percent.text = "$progress%"
    }

    /** Without the text the bar runs indeterminate, as nothing measurable is happening. */
    fun setShowProgressText(show: Boolean) {
        percent.visibility = if (show) VISIBLE else GONE
        bar.isIndeterminate = !show
    }
}
