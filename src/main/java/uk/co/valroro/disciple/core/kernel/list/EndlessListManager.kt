/*
 * Describes a paged-list store built around a reducer: reduce maps the current EndlessList and an
 * EndlessListEvent to the next state, with mergeLoaded and onLoadedToBeginning combining records.
 * The latest state lives in stateSubject, which currentList reads, and cursor is a mutable paging
 * token held beside it.
 */
package uk.co.valroro.disciple.core.kernel.list

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

interface EndlessListManager<T : WithEntityId> {

    var cursor: String?
    val stateSubject: BehaviorSubject<EndlessList<T>>
    /**
     * Only subscribers present at emission see a state here, while stateSubject as a
     * BehaviorSubject also replays the latest one to new subscribers.
     */
    val eventSubject: PublishSubject<EndlessList<T>>

    fun startLoading()
    fun onError(errorCode: Int?, errorMessage: String?, error: Throwable?)

    fun loadRecords(records: List<T>)
    fun loadFromCursor(cursor: String?, records: List<T>)
    fun appendRecords(records: List<T>)
    fun appendWithCursor(cursor: String?, records: List<T>)

    /**
     * Falls back to an empty NotReady list when stateSubject holds no value yet.
     */
    fun currentList(): EndlessList<T> = stateSubject.value ?: EndlessList.NotReady(emptyList())

    /**
     * Always yields Ready; the records must be of type T, since they are cast without a check.
     */
    fun mergeLoaded(position: Int?, list: EndlessList<T>, loaded: EndlessListEvent.Loaded<*>): EndlessList.Ready<T> {
        val records = loaded.records
        // Null appends, 0 prepends, any other value inserts at that index, which must lie between
        // 0 and the current size; e.g. [a,b,c] with [x] at 1 gives [a,x,b,c].
        return when (position) {
            null -> EndlessList.Ready(list.list + records as List<T>)
            0 -> EndlessList.Ready((records as List<T>) + list.list)
            else -> {
                val mutable = list.list.toMutableList()
                mutable.addAll(position, records as List<T>)
                EndlessList.Ready(mutable)
            }
        }
    }

    /**
     * Prepends whatever the current phase, e.g. [c,d] with [a,b] gives [a,b,c,d].
     */
    fun onLoadedToBeginning(
        list: EndlessList<T>,
        beginning: EndlessListEvent.LoadedToBegginig<*>,
    ): EndlessList<T> = EndlessList.Ready((beginning.records as List<T>) + list.list)

    /**
     * Computes the next list state for [event]; null means the state stays as it is.
     */
    fun reduce(list: EndlessList<T>, event: EndlessListEvent): EndlessList<T>? = when (list) {
        is EndlessList.NotReady -> {
            // From NotReady, loaded records replace the list and any position is ignored.
            when (event) {
                is EndlessListEvent.StartLoading -> EndlessList.Loading(list.list)
                is EndlessListEvent.Loaded<*> -> EndlessList.Ready(event.records as List<T>)
                is EndlessListEvent.LoadedToBegginig<*> -> EndlessList.Ready(event.records as List<T>)
                is EndlessListEvent.Error -> EndlessList.Error(list.list, event.toBasicError())
                is EndlessListEvent.Reset -> EndlessList.NotReady(emptyList())
            }
        }
        is EndlessList.Loading -> {
            // A second StartLoading while loading returns null, leaving the state unchanged.
            when (event) {
                is EndlessListEvent.StartLoading -> null
                is EndlessListEvent.Loaded<*> -> mergeLoaded(event.position, list, event)
                is EndlessListEvent.LoadedToBegginig<*> -> onLoadedToBeginning(list, event)
                is EndlessListEvent.Error -> EndlessList.Error(list.list, event.toBasicError())
                is EndlessListEvent.Reset -> EndlessList.NotReady(emptyList())
            }

        }
        is EndlessList.Ready -> {
            // Ready and Error act like Loading, except StartLoading moves them into Loading with
            // their records kept; Reset from any phase drops every record.
            when (event) {
                is EndlessListEvent.StartLoading -> EndlessList.Loading(list.list)
                is EndlessListEvent.Loaded<*> -> mergeLoaded(event.position, list, event)
                is EndlessListEvent.LoadedToBegginig<*> -> onLoadedToBeginning(list, event)
                is EndlessListEvent.Error -> EndlessList.Error(list.list, event.toBasicError())
                is EndlessListEvent.Reset -> EndlessList.NotReady(emptyList())
            }
        }
        is EndlessList.Error -> {
            when (event) {
                is EndlessListEvent.StartLoading -> EndlessList.Loading(list.list)
                is EndlessListEvent.Loaded<*> -> mergeLoaded(event.position, list, event)
                is EndlessListEvent.LoadedToBegginig<*> -> onLoadedToBeginning(list, event)
                is EndlessListEvent.Error -> EndlessList.Error(list.list, event.toBasicError())
                is EndlessListEvent.Reset -> EndlessList.NotReady(emptyList())
            }
        }
    }
}
