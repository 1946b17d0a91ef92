/*
 * State of a paged list: the subtype names its phase, and every phase carries the records gathered
 * so far, so they are kept while loading or after an error.
 */
package uk.co.valroro.disciple.core.kernel.list

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

sealed class EndlessList<out T : WithEntityId> {

    abstract val list: List<T>

    class NotReady<out T : WithEntityId>(override val list: List<T>) : EndlessList<T>()
    class Loading<out T : WithEntityId>(override val list: List<T>) : EndlessList<T>()
    class Ready<out T : WithEntityId>(override val list: List<T>) : EndlessList<T>()
    class Error<out T : WithEntityId>(override val list: List<T>, val error: BasicError) : EndlessList<T>()

}
