package uk.co.valroro.feature.group.domain

import io.reactivex.Observable
import uk.co.valroro.feature.configuration.domain.invalidate
import uk.co.valroro.lib.pagination.domain.Page

/**
 * The groups the account can still join, cached in memory.
 */
interface ObserveAvailableGroups : () -> Observable<Page<Group>> {
    override operator fun invoke(): Observable<Page<Group>>

    /**
     * Drops the cached page, so the next subscription loads it again.
     */
    fun clear() = invalidate()
}
