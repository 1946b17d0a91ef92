package uk.co.valroro.lib.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.roundToInt

/**
 * The step a progress dialog shows: a percentage and a line of text.
 */
data class ProgressDialogState(val progress: Int, val message: String)

/**
 * An alert dialog with a horizontal progress bar and a message under it. It is dismissed when
 * [owner] is destroyed.
 */
class ProgressAlertDialog private constructor(
    private val context: Context,
    owner: LifecycleOwner,
) {
    private var dialog: AlertDialog? = null
    private var state: ProgressDialogState? = null
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val messageView = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL }

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = dismiss()
        })
    }

    /**
     * Builds the dialog with the progress views as content; [configure] adds title, buttons and
     * other settings.
     */
    fun buildAlert(configure: AlertDialog.Builder.() -> Unit): AlertDialog {
        val padding = (24 * context.resources.displayMetrics.density).roundToInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            (progressBar.parent as? LinearLayout)?.removeView(progressBar)
            (messageView.parent as? LinearLayout)?.removeView(messageView)
            addView(progressBar)
            addView(messageView)
        }
        return AlertDialog.Builder(context).setView(content).apply(configure).create()
            .also { dialog = it; state?.let(::update) }
    }

    fun update(state: ProgressDialogState) {
        this.state = state
        progressBar.progress = state.progress
        messageView.text = state.message
    }

    fun cancel() {
        dialog?.cancel()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    companion object {
        fun create(context: Context, owner: LifecycleOwner): ProgressAlertDialog = ProgressAlertDialog(context, owner)
    }
}
