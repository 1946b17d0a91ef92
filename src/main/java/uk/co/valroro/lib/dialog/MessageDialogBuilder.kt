package uk.co.valroro.lib.dialog

import android.app.Dialog

/**
 * The builder of a plain message dialog: title, message and buttons. It also offers the
 * setter-style and single-button names its callers use.
 */
class MessageDialogBuilder : ThemedDialog.Builder() {

    /** The label of the only button of a one-button dialog (the positive one). */
    var buttonText: CharSequence?
        get() = positiveText
        set(value) { positiveText = value }

    var onButtonClick: (() -> Unit)? = null
        set(value) {
            field?.let(positiveCallbacks::remove)
            field = value
            value?.let(positiveCallbacks::add)
        }

    fun setTitle(title: CharSequence?) = title(title)

    fun setMessage(message: CharSequence?) = message(message)

    fun setButton(text: CharSequence) = positiveButton(text)

    fun setPositiveAction(text: CharSequence) = positiveButton(text)

    fun setPositiveActionCallback(onClick: () -> Unit) = onPositive(onClick)

    fun setNegativeAction(text: CharSequence) = negativeButton(text)

    fun setNegativeActionCallback(onClick: () -> Unit) = onNegative(onClick)

    fun setOnShowCallback(block: (Dialog) -> Unit) { dialogShownCallbacks += block }
}
