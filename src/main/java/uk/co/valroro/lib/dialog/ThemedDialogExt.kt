/*
 * Entry points that build a ThemedDialog from a new Builder or MessageDialogBuilder configured by
 * a block. The context comes from a Fragment through requireContext, or from the activity itself.
 * The dialog is returned without being shown. The functions at the end each pass their dialog
 * argument to the callback and do not use the activity.
 */
package uk.co.valroro.lib.dialog

import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A dialog configured by [block] through a [ThemedDialog.Builder]; call show() to display it.
 */
fun Fragment.themedDialog(block: (ThemedDialog.Builder) -> Unit): ThemedDialog =
    ThemedDialog(requireContext(), ThemedDialog.Builder().also(block))

fun FragmentActivity.dialog(block: (MessageDialogBuilder) -> Unit): ThemedDialog =
    ThemedDialog(this, MessageDialogBuilder().also(block))

/**
 * requireContext throws when the fragment is not attached to a context.
 */
fun Fragment.messageDialog(block: (MessageDialogBuilder) -> Unit): ThemedDialog =
    ThemedDialog(requireContext(), MessageDialogBuilder().also(block))

/**
 * The JvmName keeps this top-level form apart on the JVM from Fragment.messageDialog, which
 * compiles to the same (Fragment, Function1) signature.
 */
@JvmName("messageDialogFor")
fun messageDialog(fragment: Fragment, block: (MessageDialogBuilder) -> Unit): ThemedDialog =
    fragment.messageDialog(block)

fun Fragment.makeMessageDialog(block: (MessageDialogBuilder) -> Unit): ThemedDialog = messageDialog(block)

/**
 * The block may return any value; it is discarded, so a lambda can end with any builder call.
 */
fun createMessageDialog(activity: FragmentActivity, block: (MessageDialogBuilder) -> Any?): ThemedDialog =
    ThemedDialog(activity, MessageDialogBuilder().also { block(it) })

fun createMessageDialog(fragment: Fragment, block: (MessageDialogBuilder) -> Any?): ThemedDialog =
    ThemedDialog(fragment.requireContext(), MessageDialogBuilder().also { block(it) })

// The bodies of the button and dialog callbacks, called through ThemedDialogAction.

fun inDialog(callback: (Any?) -> Any?, activity: FragmentActivity, dialog: Dialog) { callback(dialog) }

fun inDialogInBuilder(callback: (Any?) -> Any?, activity: FragmentActivity, dialog: Dialog) { callback(dialog) }

fun inPositiveButton(activity: FragmentActivity, callback: (Any?) -> Any?, dialog: DialogInterface) { callback(dialog) }

fun inNegativeButton(activity: FragmentActivity, callback: (Any?) -> Any?, dialog: DialogInterface) { callback(dialog) }

fun inNeutralButton(activity: FragmentActivity, callback: (Any?) -> Any?, dialog: DialogInterface) { callback(dialog) }

fun inNeutralButtonInDialogListener(activity: FragmentActivity, callback: (Any?) -> Any?, dialog: DialogInterface) { callback(dialog) }
