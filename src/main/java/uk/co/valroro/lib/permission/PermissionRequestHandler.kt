package uk.co.valroro.lib.permission

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import uk.co.valroro.lib.dialog.MessageDialogBuilder
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.resources.R

/**
 * Turns a PermissionRequest.Result into the next step: onGranted runs for a grant; a permanent
 * denial shows a dialog whose positive button runs openSettings (typically the app's system
 * settings page); a plain denial does nothing.
 */
class PermissionRequestHandler internal constructor(
    private val fragment: Fragment,
    private val openSettings: () -> Unit
) {

    fun handle(result: PermissionRequest.Result, onGranted: () -> Unit) {
        when (result) {
            PermissionRequest.Result.Granted -> onGranted()
            PermissionRequest.Result.Denied -> Unit
            PermissionRequest.Result.PermanentlyDenied -> showSettingsDialog()
        }
    }

    private fun showSettingsDialog() {
        if (!fragment.isAdded) return
        @Suppress("UNCHECKED_CAST")
        val configure = PermissionDialogHandler(fragment.requireActivity(), this) as (MessageDialogBuilder) -> Unit
        fragment.messageDialog(configure).show()
    }

    companion object {
        /** Fills the settings dialog; its positive button goes through [onDialogAction]. */
        @JvmStatic
        fun configureDialog(activity: Activity, handler: PermissionRequestHandler, builder: MessageDialogBuilder): Any {
            builder.setTitle(activity.getString(R.string.permission_denied_title))
            builder.setMessage(activity.getString(R.string.permission_denied_message))
            builder.setPositiveAction(activity.getString(R.string.permission_open_settings))
            @Suppress("UNCHECKED_CAST")
            builder.onPositiveButtonClickListener = PermissionDialogHandler(handler, activity) as (DialogInterface) -> Unit
            builder.setNegativeAction(activity.getString(android.R.string.cancel))
            return Unit
        }

        /** The positive button: opens the settings the permission is granted in. */
        @JvmStatic
        fun onDialogAction(handler: PermissionRequestHandler, activity: Activity, dialog: DialogInterface): Any {
            handler.openSettings()
            return Unit
        }
    }
}

fun Fragment.createPermissionRequestHandler(openSettings: () -> Unit): PermissionRequestHandler =
    PermissionRequestHandler(this, openSettings)

fun Fragment.permissionRequestHandler(openSettings: () -> Unit): PermissionRequestHandler =
    createPermissionRequestHandler(openSettings)
