/*
 * Fetches one page of folder search results by resolving, in order, the paywall, the search
 * response, the owned products and the home navigation from the first configuration. Every step is
 * chained with flatMap or map on RxJava Singles, so each runs only after the previous one
 * succeeds, and any failure fails the whole result. The last step maps each folder DTO with the
 * paywall, owned products and navigation section, then pairs the folders with pagination meta. API
 * instances come from their providers on every access.
 */
package uk.co.valroro.feature.search.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.folder.data.FolderDto
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.data.PurserApi
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.lib.pagination.data.MetaDto
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.lib.pagination.domain.PaginationMeta

class NetworkSearchFolders @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val searchApiProvider: Provider<SearchApi>,
    private val folderMapper: FolderDto.Mapper,
    private val metaMapper: MetaDto.Mapper,
    private val getPaywall: GetPaywall,
    private val getConfiguration: GetConfiguration
) {
    /**
     * This is a getter, so each access creates a new PurserApi from the provided Retrofit.
     */
    private val purserApi get() = retrofitProvider.get().create(PurserApi::class.java)
    private val searchApi get() = searchApiProvider.get()

    // Home navigation of the first emitted configuration.
    private val landingSection
        get() = getConfiguration()
            .take(1)
            .firstOrError()
            .map { it.homeNavigation }

    fun searchFolders2(query: String, offset: Int): Single<Page<Folder>> {
        return getPaywall().flatMap { paywall ->
            searchFoldersWithLanding(query, offset, paywall)
        }
    }

    private fun searchFoldersWithLanding(
        query: String,
        offset: Int,
        paywall: Paywall
    ): Single<Page<Folder>> {
        // Unlike the article search, this search request runs before the owned-products request.
        return searchApi.searchFolders(query, offset).flatMap { folders ->
            purserApi.ownedProducts().flatMap { owned ->
                mapFoldersWithLanding(folders, paywall, owned)
            }
        }
    }

    private fun mapFoldersWithLanding(
        folders: SearchFoldersDto,
        paywall: Paywall,
        owned: OwnedProductsDto
    ): Single<Page<Folder>> {
        // landingSection is a getter, so each call subscribes to getConfiguration again;
        // firstOrError fails this Single if the source completes without emitting.
        return landingSection.map { section ->
            folders.toFolders(paywall, owned, section)
        }
    }

    private fun SearchFoldersDto.toFolders(
        paywall: Paywall,
        owned: OwnedProductsDto,
        section: Configuration.Navigation
    ): Page<Folder> {
        // DTOs that the mapper returns null for are dropped, so a page can hold fewer folders than
        // the response listed; a null list gives an empty page.
        val folder = this.folders.orEmpty().mapNotNull {
            folderMapper.map(it, paywall, owned, section)
        }
        // Missing meta falls back to a default PaginationMeta.
        val meta = this.meta?.let { metaMapper.map(it) } ?: PaginationMeta()
        return Page(data = folder, meta = meta)
    }

    /**
     * The page argument is forwarded as the offset, unchanged.
     */
    operator fun invoke(text: String, page: Int): Single<Page<Folder>> = searchFolders2(text, page)
}
