/*
 * Turns one page of bookmark DTOs into a domain Page of Bookmark values, keeping its pagination
 * metadata. Each entry becomes a post or a folder. The caller supplies groups, paywall, owned
 * products and navigation config, so the mapper itself does no I/O.
 */
package uk.co.valroro.feature.bookmark.data

import javax.inject.Inject
import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.folder.data.FolderDto
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.post.domain.PostsConverter
import uk.co.valroro.lib.pagination.data.MetaDto
import uk.co.valroro.lib.pagination.domain.Page

class BookmarkMapper @Inject constructor(
    private val metadataMapper: MetaDto.Mapper,
    private val postsConverter: PostsConverter,
    private val folderMapper: FolderDto.Mapper
) {
    fun mapBookmarks(
        dto: BookmarkListDto,
        groupList: List<Group>,
        paywall: Paywall,
        ownedProducts: OwnedProductsDto,
        homeNavigation: Configuration.Navigation
    ): Page<Bookmark> {

        // associateBy keeps the last group for a duplicated id.
        val groupMap = groupList.associateBy { it.id }
        val metadata = metadataMapper.map(dto.meta)
        // A null list gives an empty page. Null entries and entries carrying neither a post nor a
        // folder are dropped by mapNotNull. A post wins when both are present.
        val data = dto.bookmarks
            .orEmpty()
            .mapNotNull { bookmarkDto ->
                // A bookmarked post takes the name of its group as wall name; otherwise fall back to the folder
                val bookmark: Bookmark? = bookmarkDto?.bookmarkable?.post?.let { postDto ->
                    postsConverter.toPost(postDto, paywall).let {
                        // A post with no group key, or with a key missing from the map, keeps the
                        // wall the converter gave it.
                        when (val group = groupMap[postDto.group?.key]) {
                            null -> it
                            else -> it.copy(wall = group.name)
                        }
                    }
                }
                    ?: bookmarkDto?.bookmarkable?.folder?.let { folderDto ->
                        folderMapper.map(folderDto, paywall, ownedProducts, homeNavigation)
                    }
                bookmark
            }

        return Page(data, metadata)
    }
}
