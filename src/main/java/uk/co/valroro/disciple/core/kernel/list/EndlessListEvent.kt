/*
 * Inputs that EndlessListManager.reduce turns into the next EndlessList state; Loaded may carry an
 * insert position, while LoadedToBegginig always prepends.
 */
package uk.co.valroro.disciple.core.kernel.list

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

sealed class EndlessListEvent {

    object StartLoading : EndlessListEvent()

    data class Loaded<T : WithEntityId>(val position: Int? = null, val records: List<T>) : EndlessListEvent()

    data class LoadedToBegginig<T : WithEntityId>(val records: List<T>) : EndlessListEvent()

    class Reset : EndlessListEvent()

    data class Error(val errorCode: Int?, val errorMessage: String, val error: Throwable?) : EndlessListEvent() {
        /**
         * A missing code becomes -1 in the resulting BasicError.
         */
        fun toBasicError() = BasicError(errorCode ?: -1, errorMessage, error)
    }

}
