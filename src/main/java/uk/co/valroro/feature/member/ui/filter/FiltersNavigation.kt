/*
 * Lets a fragment open the filters screen and run a callback only when the user applies. The
 * launcher is registered as soon as the navigation is built, and launchFilters stores the callback
 * that onResult invokes on success, while a failure is only logged. ON_DESTROY drops the stored
 * callback and activity reference.
 */
package uk.co.valroro.feature.member.ui.filter

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class FiltersNavigation(
    activityResultLauncher: ((Result<Unit>) -> Unit) -> ActivityResultLauncher<Unit>
) : LifecycleEventObserver {
    private var activity: ComponentActivity? = null
    private var onFilterChange: (() -> Unit)? = null

    /**
     * Registers during construction, and registerForActivityResult must run before the fragment is
     * started, so createFiltersNavigation belongs in early setup such as a property initializer.
     */
    private val launcher = activityResultLauncher(this::onResult)

    private fun onResult(result: Result<Unit>) {
        val error = result.exceptionOrNull()
        // A failure logs a warning and skips the callback; success invokes the most recently
        // stored callback, if any.
        error?.run { Timber.w(this, "Filter selection was cancelled") }
            ?: onFilterChange?.let { it() }
    }

    fun launchFilters(onFilterChange: () -> Unit) {
        this.onFilterChange = onFilterChange
        launcher.launch(Unit)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE && source is Fragment) {
            activity = source.requireActivity()
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Releases the references so they do not outlive the owner.
            activity = null
            onFilterChange = null
        }
    }
}

fun Fragment.createFiltersNavigation() = FiltersNavigation { onResult ->
    registerFiltersLauncher(this, onResult)
}.also { lifecycle.addObserver(it) }

private fun registerFiltersLauncher(fragment: Fragment, onResult: (Result<Unit>) -> Unit) =
    fragment.registerForActivityResult(
        FiltersActivity.Contract(),
        { onResult(it) }
    )
