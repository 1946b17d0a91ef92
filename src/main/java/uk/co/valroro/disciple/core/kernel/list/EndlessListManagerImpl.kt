/*
 * Each operation picks a base state, reduce produces the next one, and emit publishes it.
 * loadRecords and loadFromCursor start from an empty NotReady list, replacing all records, while
 * the rest build on currentList.
 */
package uk.co.valroro.disciple.core.kernel.list

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

class EndlessListManagerImpl<T : WithEntityId> : EndlessListManager<T> {

    override var cursor: String? = null

    override val eventSubject = PublishSubject.create<EndlessList<T>>()
    /**
     * Starts as an empty NotReady, so currentList never needs its fallback here.
     */
    override val stateSubject = BehaviorSubject.createDefault<EndlessList<T>>(EndlessList.NotReady(emptyList()))

    override fun loadRecords(records: List<T>) {
        val list = reduce(EndlessList.NotReady(emptyList()), EndlessListEvent.Loaded(records = records))
        emit(list)
    }

    override fun onError(errorCode: Int?, errorMessage: String?, error: Throwable?) {
        val current = currentList()
        // Falls back to the throwable's message, then to "Error"; the current records stay in the
        // Error state.
        val message = errorMessage ?: error?.message ?: "Error"
        emit(reduce(current, EndlessListEvent.Error(errorCode, message, error)))
    }

    override fun appendRecords(records: List<T>) {
        val list = currentList()
        emit(reduce(list, EndlessListEvent.Loaded(records = records)))
    }

    override fun appendWithCursor(cursor: String?, records: List<T>) {
        // Set before emitting, so subscribers reacting to the new state read the new cursor.
        this.cursor = cursor
        val list = currentList()
        emit(reduce(list, EndlessListEvent.Loaded(records = records)))
    }

    override fun loadFromCursor(cursor: String?, records: List<T>) {
        this.cursor = cursor
        val list = reduce(EndlessList.NotReady(emptyList()), EndlessListEvent.Loaded(records = records))
        emit(list)
    }

    override fun startLoading() {
        emit(reduce(currentList(), EndlessListEvent.StartLoading))
    }

    /**
     * A null from reduce is skipped; otherwise eventSubject gets the state before stateSubject.
     */
    private fun emit(list: EndlessList<T>?) {
        list?.let {
            eventSubject.onNext(it)
            stateSubject.onNext(it)
        }
    }
}
