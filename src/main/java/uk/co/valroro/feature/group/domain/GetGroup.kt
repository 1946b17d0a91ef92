package uk.co.valroro.feature.group.domain

import io.reactivex.Maybe

/**
 * Loads one group by its key; empty when there is no such group.
 */
interface GetGroup {
    fun fetchGroup(key: String): Maybe<Group>

    operator fun invoke(key: String): Maybe<Group> = fetchGroup(key)

    fun execute(key: String): Maybe<Group> = fetchGroup(key)
}
