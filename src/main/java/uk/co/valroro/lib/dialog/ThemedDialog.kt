/*
 * Turns a Builder's settings into a Material AlertDialog once, in the constructor, and wires the
 * Builder's callback lists to the dialog's events. Content callbacks run right after creation with
 * a FrameLayout container. Button colour, show callbacks and dialog-shown callbacks run on each
 * show, and hide callbacks run on each dismiss. When any onShow callback exists, the positive and
 * negative buttons are plain Buttons in a row under the container, not the alert's own. Clicks go
 * through dispatchPositive or dispatchNegative.
 */
package uk.co.valroro.lib.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * An alert dialog built from a [Builder]: title, message, up to three buttons and optional custom
 * content placed in a container under the message.
 */
class ThemedDialog(context: Context, builder: Builder) {

    private val dialog: AlertDialog

    init {
        // One container is shared by content and show callbacks, so views added at creation are
        // the ones seen on each show.
        val container = FrameLayout(context)
        val alert = MaterialAlertDialogBuilder(context)
        builder.title?.let(alert::setTitle)
        builder.message?.let(alert::setMessage)
        // A dialog that wires its content when shown gets its buttons beside the content, the
        // positive one as R.id.a, where that code looks it up; its positive button leaves the
        // dialog open (the content shows the progress and dismisses it).
        val framed = builder.showCallbacks.isNotEmpty()
        if (framed) {
            alert.setView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(container)
                addView(LinearLayout(context).apply {
                    gravity = Gravity.END
                    // A plain Button does not close the dialog, so the framed negative button
                    // dismisses it after dispatching. dialog is read only at click time, after the
                    // constructor has assigned it.
                    builder.negativeText?.let { addView(frameButton(context, it) { builder.dispatchNegative(dialog); dialog.dismiss() }) }
                    builder.positiveText?.let { addView(frameButton(context, it) { builder.dispatchPositive(dialog) }.apply { id = R.id.a }) }
                })
            })
        } else if (builder.contentCallbacks.isNotEmpty()) {
            alert.setView(container)
        }
        // In framed mode takeUnless skips the alert's own buttons, so each label appears only
        // once.
        builder.positiveText?.takeUnless { framed }?.let { text ->
            alert.setPositiveButton(text) { d, _ -> builder.dispatchPositive(d) }
        }
        builder.negativeText?.takeUnless { framed }?.let { text ->
            alert.setNegativeButton(text) { d, _ -> builder.dispatchNegative(d) }
        }
        // The neutral button is always the alert's own, framed or not; its single callback gets
        // the DialogInterface.
        builder.neutralText?.let { text ->
            alert.setNeutralButton(text) { d, _ -> builder.neutralCallback?.invoke(d) }
        }
        dialog = alert.create()
        builder.contentCallbacks.forEach { it(container) }
        // On each show the colour is applied first, then the container callbacks, then the dialog
        // callbacks, each list in the order added. In framed mode the colour goes to the view with
        // id R.id.a, otherwise to BUTTON_POSITIVE.
        dialog.setOnShowListener {
            builder.buttonColor?.let { color -> (if (framed) dialog.findViewById<Button>(R.id.a) else dialog.getButton(DialogInterface.BUTTON_POSITIVE))?.setTextColor(color) }
            builder.showCallbacks.forEach { it(container) }
            builder.dialogShownCallbacks.forEach { it(dialog) }
        }
        // Runs on every dismiss, including the one the framed negative button triggers.
        dialog.setOnDismissListener { builder.hideCallbacks.forEach { it() } }
        builder.dialogCreatedCallbacks.forEach { it(dialog) }
        builder.onDialogCreated?.invoke(dialog)
    }

    private fun frameButton(context: Context, text: CharSequence, onClick: () -> Unit) =
        Button(context, null, 0, com.google.android.material.R.style.Widget_MaterialComponents_Button_TextButton_Dialog).apply {
            this.text = text
            setOnClickListener { onClick() }
        }

    val isShowing: Boolean get() = dialog.isShowing

    fun show() = dialog.show()

    fun showDialog() = show()

    fun k() = show()

    fun dismiss() = dialog.dismiss()

    /**
     * Text fields and the framed choice are read once, by the ThemedDialog constructor. Click,
     * show and hide callbacks, the listener properties and buttonColor are read when their events
     * fire, so changes made after construction still apply.
     */
    open class Builder {
        var title: CharSequence? = null
            // The renamed JVM setter leaves the name setTitle free; MessageDialogBuilder declares
            // it as a method.
            @JvmName("assignTitle") set
        var message: CharSequence? = null
            @JvmName("assignMessage") set
        var positiveButtonText: CharSequence?
            get() = positiveText
            set(value) { positiveText = value }
        var negativeButtonText: CharSequence?
            get() = negativeText
            set(value) { negativeText = value }
        var onPositiveButtonClickListener: ((DialogInterface) -> Unit)? = null
        var onNegativeButtonClickListener: ((DialogInterface) -> Unit)? = null
        var onDialogCreated: ((Dialog) -> Unit)? = null

        internal var positiveText: CharSequence? = null
        internal var negativeText: CharSequence? = null
        internal var neutralText: CharSequence? = null
        internal var neutralCallback: ((DialogInterface) -> Unit)? = null
        /** The text colour of the positive button, applied when the dialog shows. */
        var buttonColor: Int? = null
        internal val positiveCallbacks = mutableListOf<() -> Unit>()
        internal val negativeCallbacks = mutableListOf<() -> Unit>()
        internal val contentCallbacks = mutableListOf<(ViewGroup) -> Unit>()
        internal val showCallbacks = mutableListOf<(ViewGroup) -> Unit>()
        internal val hideCallbacks = mutableListOf<() -> Unit>()
        internal val dialogCreatedCallbacks = mutableListOf<(Dialog) -> Unit>()
        internal val dialogShownCallbacks = mutableListOf<(Dialog) -> Unit>()

        fun title(title: CharSequence?) { this.title = title }

        fun message(message: CharSequence?) { this.message = message }

        fun positiveButton(text: CharSequence) { positiveText = text }

        /** A positive button with the platform's OK label. */
        fun positiveButton(onClick: () -> Unit) {
            // Keeps a label set earlier; otherwise it uses the platform OK text from system
            // resources, not from the app's context.
            if (positiveText == null) positiveText = Resources.getSystem().getText(android.R.string.ok)
            positiveCallbacks += onClick
        }

        fun positiveText(text: CharSequence) = positiveButton(text)

        fun positiveButtonText(text: CharSequence) = positiveButton(text)

        fun negativeButton(text: CharSequence) { negativeText = text }

        fun negativeText(text: CharSequence) = negativeButton(text)

        fun negativeButtonText(text: CharSequence) = negativeButton(text)

        fun cancelButton(text: CharSequence) = negativeButton(text)

        // Unlike positive and negative, the neutral button holds one callback; a second call
        // replaces both text and callback.
        fun neutralButton(text: CharSequence, onClick: (DialogInterface) -> Unit = {}) {
            neutralText = text
            neutralCallback = onClick
        }

        fun onPositive(onClick: () -> Unit) { positiveCallbacks += onClick }

        fun onPositiveClick(onClick: () -> Unit) = onPositive(onClick)

        fun onNegative(onClick: () -> Unit) { negativeCallbacks += onClick }

        fun onNegativeClick(onClick: () -> Unit) = onNegative(onClick)

        /** Adds custom views to the content container when the dialog is created. */
        fun content(block: (ViewGroup) -> Unit) { contentCallbacks += block }

        /** Runs with the content container each time the dialog is shown. */
        fun onShow(block: (ViewGroup) -> Unit) { showCallbacks += block }

        fun onHide(block: () -> Unit) { hideCallbacks += block }

        fun onDialogCreated(block: (Dialog) -> Unit) { dialogCreatedCallbacks += block }

        fun configureDialog(block: (Dialog) -> Unit) = onDialogCreated(block)

        // Added callbacks run first, in order, then the listener property with the dialog; both
        // the alert buttons and the framed buttons use this.
        internal fun dispatchPositive(dialog: DialogInterface) {
            positiveCallbacks.forEach { it() }
            onPositiveButtonClickListener?.invoke(dialog)
        }

        internal fun dispatchNegative(dialog: DialogInterface) {
            negativeCallbacks.forEach { it() }
            onNegativeButtonClickListener?.invoke(dialog)
        }
    }
}
