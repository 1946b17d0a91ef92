/*
 * Builds a full-screen translucent platform Dialog whose content is a FrameLayout with a centred
 * ProgressBar. Cancelling is turned off on the fragment and for outside touches, so the dialog
 * closes only when code dismisses the fragment.
 */
package uk.co.valroro.lib.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * A non-cancelable dialog that dims the whole screen and shows a spinner, while a long operation
 * runs.
 */
class FullScreenProgressDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val content = FrameLayout(requireContext()).apply {
            addView(
                ProgressBar(context),
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
            )
        }
        return Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).apply {
            setContentView(content)
            // Alpha 0x80 is 128 of 255, about half opacity, so the screen below stays visible but
            // dimmed.
            window?.setBackgroundDrawable(ColorDrawable(Color.argb(0x80, 0, 0, 0)))
            setCanceledOnTouchOutside(false)
        }
    }
}
