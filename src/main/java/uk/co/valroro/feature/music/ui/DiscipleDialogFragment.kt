/*
 * A base dialog fragment that inflates a layout chosen by the subclass and removes the window
 * title. It gives the container with id o a rounded background in the post colour family.
 * Subclasses report a result of type T through dispatchResult, which reaches whatever listener was
 * passed to setCallback; with no listener set, the value is dropped.
 */
package uk.co.valroro.feature.music.ui

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.compose.ui.unit.Density
import androidx.fragment.app.DialogFragment
import kotlin.jvm.JvmField
import uk.co.valroro.feature.music.R
import uk.co.valroro.feature.theme.ColorFamily

abstract class DiscipleDialogFragment<T> : DialogFragment() {

    @JvmField
    protected var callback: ((T) -> Unit)? = null

    abstract val layoutResId: Int

    private fun createBackground(family: ColorFamily): Drawable {
        val density = Density(requireContext())
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // A 5 dp radius converted to pixels: at a density of 2.0 the corners get a 10 px
            // radius.
            cornerRadius = 5 * density.density
            color = ColorStateList.valueOf(family.backgroundColor)
        }
        return drawable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Done here because a window feature must be requested before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(layoutResId, container)

        val family = ColorFamily.Post.obtain(inflater.context)
        // The safe call leaves layouts without this id with their own background.
        view.findViewById<LinearLayout>(R.id.o)?.apply {
            background = createBackground(family)
        }
        return view
    }

    fun setCallback(callback: ((T) -> Unit)?) {
        this.callback = callback
    }

    fun dispatchResult(value: T) {
        callback?.invoke(value)
    }
}
