/*
 * Starts group selection from a fragment and passes the chosen id, wrapped in a GroupKey, to the
 * callback given at launch. The launcher is registered once, in the constructor, through the
 * factory passed in, so the object must be built while the fragment can still register for
 * results. As a lifecycle observer, it keeps the host activity from ON_CREATE for the opening
 * animation and drops both the activity and the callback on ON_DESTROY.
 */
package uk.co.valroro.feature.group.ui

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.Fragment
import timber.log.Timber
import uk.co.valroro.lib.resources.R as ResourceIds

class SelectGroupNavigation(
    activityResultLauncher: (callback: (Result<String>) -> Unit) -> ActivityResultLauncher<String?>
) : LifecycleEventObserver {
    private val launcher: ActivityResultLauncher<String?> = activityResultLauncher {
        handleResult(it)
    }
    private var activity: ComponentActivity? = null
    private var onGroup: ((GroupKey) -> Unit)? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE && source is Fragment) {
            activity = source.requireActivity()
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            activity = null
            onGroup = null
        }
    }

    fun launch(input: String? = null, onGroup: (GroupKey) -> Unit) {
        // The callback is stored before launching, and each launch replaces the previous one. With
        // no activity, the transition is skipped.
        this.onGroup = onGroup
        launcher.launch(input)

        activity?.apply {
            overridePendingTransition(ResourceIds.anim.slide_in, ResourceIds.anim.hold)
        }
    }

    private fun handleResult(result: Result<String>) {
        // A failure, such as a cancelled or missing selection, is only logged, and the callback is
        // not called.
        result.exceptionOrNull().also {
            if (it == null) {
                val key = result.getOrThrow()
                onGroup?.invoke(
                    GroupKey(key)
                )
            } else {
                Timber.w(it, "Group selection was cancelled")
            }
        }
    }
}
