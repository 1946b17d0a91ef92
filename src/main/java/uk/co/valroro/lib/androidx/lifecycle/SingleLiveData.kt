package uk.co.valroro.lib.androidx.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * A [MutableLiveData] which delivers each value set through [setValue] to a single observer,
 * at most once.
 */
class SingleLiveData<T: Any?> : MutableLiveData<T>() {

    /**
     * This is true from setValue until one observer has received that value. compareAndSet lets
     * exactly one wrapper consume it.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Attempt to notify an [observer], consuming the pending value if one has been set.
     */
    private fun notifyIfPending(observer: Observer<in T>, value: T) {
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }

    /**
     * Adds the specified [observer] to the observers list within the lifespan of the given
     * owner. The events are dispatched on the main thread. A value which has been set and not
     * yet consumed will be delivered to the observer.
     *
     * Note that this implementation notifies only a single observer pending unconsumed values.
     *
     * Setting the value multiple times before the observer becomes active will result in
     * __only__ the latest value at the time of becoming active being passed to the observer.
     *
     * @param owner the [LifecycleOwner] which controls the observer
     * @param observer the [Observer] that will receive the events
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Each registration adds its own wrapper that shares this one pending flag. Whichever
        // wrapper is notified first consumes the value, and the others see nothing.
        if (hasObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        // Pass on only values that have not been consumed yet
        super.observe(owner, Observer<T> { t -> notifyIfPending(observer, t) })
    }

    /**
     * Mark that a value has been set.
     */
    @MainThread
    override fun setValue(t: T?) {
        // This must come before super.setValue, which notifies active observers at once; otherwise
        // they would find nothing pending and skip the value. postValue also ends up here, on the
        // main thread.
        pending.set(true)
        super.setValue(t)
    }
}
