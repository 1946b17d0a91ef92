/*
 * Tracks one runtime permission for an activity as Compose state: whether it is granted and
 * whether a rationale should be shown. Both flags live in mutable states, so composables reading
 * permissionState recompose when refresh or updatePermissionState changes them.
 */
package uk.co.valroro.feature.livestream.ui.compose

import android.app.Activity
import android.content.pm.PackageManager
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import timber.log.Timber

/**
 * A state object that can be hoisted to control and observe permission state changes.
 */
@Stable
class PermissionState(
    private val activity: Activity,
    private val permission: String,
    granted: Boolean,
    rationaleShown : Boolean
) {

    /**
     * Reads both flags from the system at construction.
     */
    constructor(activity: Activity, permission: String) : this(
        activity,
        permission,
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED,
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    )

    private val granted = mutableStateOf(granted)
    private val rationaleShown = mutableStateOf(rationaleShown)

    /**
     * Builds a fresh snapshot on every read; reading it during composition subscribes to both
     * states.
     */
    val permissionState
        get() = LivestreamScreenState.Permission(granted.value, rationaleShown.value)

    /**
     * The rationale flag is always re-queried from the system, while granted takes the value
     * passed in.
     */
    fun updatePermissionState(granted: Boolean) {
        rationaleShown.value = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        this.granted.value = granted
    }

    /**
     * Refresh the permission status.
     */
    fun refresh() {
        updatePermissionState(
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        )
        Timber.i("permission $permission updated to $granted")
    }
}
