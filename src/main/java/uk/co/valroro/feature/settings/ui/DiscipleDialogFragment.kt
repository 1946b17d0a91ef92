/*
 * Base dialog fragment whose subclass supplies a layout id. The dialog is shown without a title
 * bar, and the layout's container view gets a dialog background tinted with the post background
 * theme color.
 */
package uk.co.valroro.feature.settings.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.resources.ResourceIds

abstract class DiscipleDialogFragment<T> : DialogFragment() {

    internal var resultCallback: ((T?) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before the dialog's content is set, and that happens
        // only after onCreateDialog returns.
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialogView = inflater.inflate(getLayoutId(), container)
        dialogView.findViewById<LinearLayout>(R.id.container)?.apply {
            background = ResourcesCompat.getDrawable(this@DiscipleDialogFragment.resources, R.drawable.dialog_background, null)
            // mutate gives this view its own drawable state, so the tint does not change other
            // uses of the same drawable resource.
            background?.mutate()?.let { DrawableCompat.setTint(it, ThemeColor.POST_BACKGROUND.colorInt(requireContext())) }
        }
        return dialogView
    }

    protected abstract fun getLayoutId(): Int

}
