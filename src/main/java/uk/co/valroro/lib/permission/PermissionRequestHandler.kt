package uk.co.valroro.lib.permission

import androidx.fragment.app.Fragment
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
        fragment.messageDialog { builder ->
            builder.setTitle(fragment.getString(R.string.permission_denied_title))
            builder.setMessage(fragment.getString(R.string.permission_denied_message))
            builder.setPositiveAction(fragment.getString(R.string.permission_open_settings))
            builder.setPositiveActionCallback(openSettings)
            builder.setNegativeAction(fragment.getString(android.R.string.cancel))
        }.show()
    }
}

fun Fragment.createPermissionRequestHandler(openSettings: () -> Unit): PermissionRequestHandler =
    PermissionRequestHandler(this, openSettings)

fun Fragment.permissionRequestHandler(openSettings: () -> Unit): PermissionRequestHandler =
    createPermissionRequestHandler(openSettings)
