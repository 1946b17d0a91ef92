package uk.co.valroro.lib.dialog

import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import uk.co.valroro.lib.resources.R

/**
 * Asks for the reason of a report, with an option to also block the reported user.
 */
object ReportDialog {

    /**
     * [callback] gets the typed reason and whether "also block" was ticked, when the user taps
     * the [actionLabel] button.
     */
    fun create(
        fragment: Fragment,
        reasonsLabel: CharSequence,
        warningMessage: CharSequence,
        actionLabel: CharSequence,
        callback: (reason: String, alsoBlock: Boolean) -> Unit,
    ): ThemedDialog {
        var reasonInput: EditText? = null
        var blockBox: CheckBox? = null
        return fragment.themedDialog { builder ->
            builder.title(actionLabel)
            builder.message(warningMessage)
            builder.content { container ->
                val context = container.context
                val padding = (24 * context.resources.displayMetrics.density).toInt()
                container.addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(padding, 0, padding, 0)
                    addView(EditText(context).apply { hint = reasonsLabel }.also { reasonInput = it })
                    addView(CheckBox(context).apply { setText(R.string.report_also_block) }.also { blockBox = it })
                })
            }
            builder.positiveButton(actionLabel)
            builder.negativeButton(fragment.getString(android.R.string.cancel))
            builder.onPositive {
                callback(reasonInput?.text?.toString().orEmpty(), blockBox?.isChecked == true)
            }
        }
    }
}
