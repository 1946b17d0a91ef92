package uk.co.valroro.feature.configuration.domain

import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicReference

/**
 * Wraps [source] in a cache that keeps its latest value in memory for the life of the wrapper.
 *
 * A subscriber gets the cached value when there is one. Otherwise it subscribes to [source]: every
 * value emitted is stored, subscribers that arrive while that load runs share it, and an error is
 * passed on without caching anything. Nothing runs until subscription.
 */
fun <T : Any> inMemoryCache(source: () -> Observable<T>): () -> Observable<T> = InMemoryCache(source)

/**
 * Drops the cached value (and any load in progress) of every [inMemoryCache] this function reads
 * from, so the next subscription loads fresh data. Works on the cache itself and on an object that
 * delegates its invoke() to one (the pattern used by the modules): invoke() is called once, which
 * only builds the deferred stream and makes no request. A function without a cache is left alone.
 */
fun (() -> Observable<*>).invalidate() {
    val found = mutableListOf<InMemoryCache<*>>()
    capturing.set(found)
    try {
        this()
    } finally {
        capturing.remove()
    }
    found.forEach { it.reset() }
}

fun (() -> Observable<*>).resetCache() = invalidate()

fun (() -> Observable<*>).clearCache() = invalidate()

fun (() -> Observable<*>).clearInMemoryCache() = invalidate()

fun (() -> Observable<*>).invalidateCache() = invalidate()

/**
 * Makes the next read of [source] load fresh data instead of a value cached earlier, for callers
 * that must see the server's current state (e.g. after the member agreed to a policy).
 */
fun primeCache(source: () -> Observable<*>) = source.invalidate()

// Set only while invalidate() probes a function for the caches it reads from.
private val capturing = ThreadLocal<MutableList<InMemoryCache<*>>>()

private class InMemoryCache<T : Any>(
    private val source: () -> Observable<T>
) : () -> Observable<T> {

    private val value = AtomicReference<T?>()
    private var loading: Observable<T>? = null
    // Bumped by reset(), so a load started before it cannot store its stale value afterwards.
    private var generation = 0

    override fun invoke(): Observable<T> {
        capturing.get()?.add(this)
        return Observable.defer { value.get()?.let { Observable.just(it) } ?: load() }
    }

    @Synchronized
    private fun load(): Observable<T> {
        loading?.let { return it }
        val started = generation
        return source()
            .doOnNext { store(started, it) }
            .doFinally { finishLoad() }
            .replay(1)
            .refCount()
            .also { loading = it }
    }

    @Synchronized
    private fun store(started: Int, item: T) {
        if (started == generation) value.set(item)
    }

    @Synchronized
    private fun finishLoad() {
        loading = null
    }

    @Synchronized
    fun reset() {
        generation++
        loading = null
        value.set(null)
    }
}
