/*
 * Stand-in for androidx.lifecycle:lifecycle-reactivestreams (not served here): a LiveData that
 * subscribes to a Publisher while it has active observers and cancels when it has none.
 */
package androidx.lifecycle

import java.util.concurrent.atomic.AtomicReference
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

fun <T : Any> Publisher<T>.toLiveData(): LiveData<T> = PublisherLiveData(this)

private class PublisherLiveData<T : Any>(private val publisher: Publisher<T>) : LiveData<T>() {

    private val subscription = AtomicReference<Subscription?>()

    override fun onActive() {
        publisher.subscribe(object : Subscriber<T> {
            override fun onSubscribe(s: Subscription) {
                if (subscription.compareAndSet(null, s)) s.request(Long.MAX_VALUE) else s.cancel()
            }

            override fun onNext(item: T) = postValue(item)

            // An error ends the stream; like the library, it is not swallowed.
            override fun onError(t: Throwable) {
                subscription.set(null)
                throw RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream", t)
            }

            override fun onComplete() {
                subscription.set(null)
            }
        })
    }

    override fun onInactive() {
        subscription.getAndSet(null)?.cancel()
    }
}
