/*
 * Gets a group list response from the supplied provider. It maps that response to a page of domain
 * groups and paging meta.
 */
package uk.co.valroro.feature.group.data

import io.reactivex.Single
import javax.inject.Provider
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.lib.pagination.data.MetaDto
import uk.co.valroro.lib.pagination.domain.Page

class NetworkGetGroups(
    private val groupMapper: GroupMapper,
    private val metaDtoMapper: MetaDto.Mapper,
    private val getGroups: Provider<Single<GetGroupsResponseDto>>
) {

    /**
     * The provider supplies the Single afresh on every call.
     */
    fun fetchGroupPage(): Single<Page<Group>> =
        getGroups
            .get()
            .map(::toPage)

    /**
     * Groups that the mapper turns into null are dropped, so the page may hold fewer groups than
     * the response.
     */
    private fun toPage(dto: GetGroupsResponseDto): Page<Group> =
        dto
            .groups
            .mapNotNull(groupMapper::mapGroup)
            .let { data -> Page(data, metaDtoMapper.mapMeta(dto.meta)) }
}
