package uk.co.valroro.lib.androidx.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes one-shot events: each event reaches [observer] once, later observers skip it.
 */
fun <T> LiveData<SingleUseEvent<T>>.singleEvent(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
    observeEvents(lifecycleOwner, observer)
