package uk.co.valroro.lib.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

/**
 * A runtime permission request bound to a fragment. It must be created while the fragment is
 * being constructed or created (like any activity-result registration); request may then be
 * called any number of times and each call reports one Result to its callback.
 */
class PermissionRequest internal constructor(
    private val fragment: Fragment,
    private val permissions: Array<String>
) {

    sealed interface Result {
        /** Every requested permission is granted. */
        object Granted : Result

        /** Denied, but the system will still show its own prompt next time. */
        object Denied : Result

        /**
         * Denied and the system will not ask again ("don't ask again" or denied twice); only the
         * app's settings page can grant it now.
         */
        object PermanentlyDenied : Result
    }

    private var pendingCallback: ((Result) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(RequestMultiplePermissionsFactory.getInstance().createContract()) { grants ->
            val callback = pendingCallback ?: return@registerForActivityResult
            pendingCallback = null
            callback(toResult(grants))
        }

    fun request(callback: (Result) -> Unit) {
        val context = fragment.requireContext()
        // Already granted: no prompt is shown and the callback runs at once.
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(Result.Granted)
            return
        }
        pendingCallback = callback
        launcher.launch(permissions)
    }

    private fun toResult(grants: Map<String, Boolean>): Result {
        val denied = permissions.filter { grants[it] != true }
        return when {
            denied.isEmpty() -> Result.Granted
            // Without a rationale to show after a denial, the system will not prompt again.
            denied.any { fragment.shouldShowRequestPermissionRationale(it) } -> Result.Denied
            else -> Result.PermanentlyDenied
        }
    }
}

fun Fragment.createPermissionRequest(permissions: Array<String>): PermissionRequest =
    PermissionRequest(this, permissions)

fun Fragment.requestPermissions(permissions: Array<String>): PermissionRequest =
    createPermissionRequest(permissions)
