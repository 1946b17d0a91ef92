package uk.co.valroro.disciple.core.kernel.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * App-wide bus for [InAppEvent]s; subscribers only get events published after they subscribe.
 */
@Singleton
class DiscipleEventBus @Inject constructor() {

    private val subject = PublishSubject.create<InAppEvent>().toSerialized()

    val inAppEvent: Observable<InAppEvent> = subject.hide()

    fun publish(event: InAppEvent) = subject.onNext(event)
}
