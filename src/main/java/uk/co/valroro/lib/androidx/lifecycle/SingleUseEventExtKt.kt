/*
 * Extensions that wrap values in SingleUseEvent when setting or posting them, and unwrap them so
 * observers and consumeValue receive content only while it is unhandled.
 */
package uk.co.valroro.lib.androidx.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> LiveData<SingleUseEvent<T>>.observeEvents(
    lifecycleOwner: LifecycleOwner,
    observer: (T) -> Unit
) {
    // A null event, as stored by setEvent(null), is skipped.
    observe(lifecycleOwner) { it?.invokeIfUnhandled(observer) }
}

fun <T> LiveData<SingleUseEvent<T>>.observeEvent(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
    observeEvents(lifecycleOwner, observer)

fun <T> MutableLiveData<SingleUseEvent<T>>.postEvent(content: T) {
    postValue(SingleUseEvent(content))
}

fun <T : Any> MutableLiveData<SingleUseEvent<T>>.setEvent(content: T?) {
    // A null content clears the value rather than wrapping null.
    value = content?.let { SingleUseEvent(it) }
}

fun <T> MutableLiveData<SingleUseEvent<T>>.consumeValue(): T? =
    value?.getContentIfNotHandled()

private fun <T> SingleUseEvent<T>.invokeIfUnhandled(block: (T) -> Unit) =
    getContentIfNotHandled()?.let(block)
