package uk.co.valroro.feature.post.ui.common

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * How long a FieldObserver subscription lives: VIEW ones are cleared when the view is destroyed,
 * FRAGMENT ones when the fragment is.
 */
enum class SubscriberScope {
    VIEW,
    FRAGMENT,
}

/**
 * A screen that observes Rx fields of its view model, keeping one CompositeDisposable per
 * [SubscriberScope].
 */
interface FieldObserver {

    val subscribers: MutableMap<SubscriberScope, CompositeDisposable>

    fun disposablesFor(scope: SubscriberScope): CompositeDisposable =
        subscribers.getOrPut(scope) { CompositeDisposable() }

    /**
     * Disposes the subscriptions of [scope]; the scope can be used again afterwards.
     */
    fun clearSubscribers(scope: SubscriberScope) {
        subscribers[scope]?.clear()
    }

    companion object {

        /**
         * Delivers every value of [field] to [handler] on the main thread. An error in the field
         * is posted to [messagePipe] instead of crashing.
         */
        fun <T : Any> observe(
            observer: FieldObserver,
            scope: SubscriberScope,
            field: Observable<T>,
            handler: (T) -> Unit,
            messagePipe: MessagePipe
        ) {
            field.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { showError(messagePipe.message, it) },
                    onNext = handler
                )
                .addTo(observer.disposablesFor(scope))
        }

        /**
         * Like [observe] for fields whose values carry no data: [handler] runs once per emission.
         */
        fun <T : Any> observeEvent(
            observer: FieldObserver,
            scope: SubscriberScope,
            field: Observable<T>,
            handler: () -> Unit,
            messagePipe: MessagePipe
        ) = observe(observer, scope, field, { handler() }, messagePipe)
    }
}
