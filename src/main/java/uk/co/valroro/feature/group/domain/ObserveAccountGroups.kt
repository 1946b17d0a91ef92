package uk.co.valroro.feature.group.domain

import io.reactivex.Observable
import uk.co.valroro.feature.configuration.domain.invalidate
import uk.co.valroro.lib.pagination.domain.Page

/**
 * The groups the signed-in account belongs to, cached in memory.
 */
interface ObserveAccountGroups : () -> Observable<Page<Group>> {
    override operator fun invoke(): Observable<Page<Group>>

    /**
     * Drops the cached page, so the next subscription loads it again.
     */
    fun clear() = invalidate()
}
