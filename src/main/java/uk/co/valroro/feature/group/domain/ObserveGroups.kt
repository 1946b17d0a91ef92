package uk.co.valroro.feature.group.domain

import io.reactivex.Observable
import uk.co.valroro.feature.configuration.domain.invalidate
import uk.co.valroro.lib.pagination.domain.Page

/**
 * All groups of the community, cached in memory.
 */
interface ObserveGroups : () -> Observable<Page<Group>> {
    override operator fun invoke(): Observable<Page<Group>>

    /**
     * Drops the cached page, so the next subscription loads it again.
     */
    fun clear() = invalidate()
}
