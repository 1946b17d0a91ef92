package uk.co.valroro.disciple.core.kernel.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Process-wide bus for the [RxEvent] classes; listeners pick the event type they want.
 */
object RxBus {

    private val subject = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) = subject.onNext(event)

    fun <T : Any> ofType(type: Class<T>): Observable<T> = subject.ofType(type)
}
