/*
 * Loads folders and paged folder or asset lists from a Retrofit folder API, and combines each
 * result with the paywall, the user's owned products and the home navigation configuration. Public
 * methods start a FolderApi request and pass its Single through private extension helpers. These
 * helpers chain getPaywall, PurserApi.ownedProducts and the first emitted configuration, then map
 * the DTOs with the injected mappers. A returned Folder's landingFolder flag comes from comparing
 * the requested id or tag with the navigation, and is forced true for the archive folder.
 */
package uk.co.valroro.feature.folder.data

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import retrofit2.Retrofit
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.data.PurserApi
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.lib.pagination.data.MetaDto
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.lib.pagination.domain.PaginationMeta

class ArchiveRepository @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val getConfiguration: GetConfiguration,
    private val assetMapper: AssetMapper,
    private val getPaywall: GetPaywall,
    private val metaMapper: MetaDto.Mapper,
    private val folderMapper: FolderDto.Mapper
) {

    /**
     * Reads the navigation twice: once inside folderFromResponse for mapping, and again here to
     * set landingFolder from navigation.matchesId on the requested id.
     */
    fun folderById(archiveFolderId: String): Single<Folder> =
        folderApi().getFolder(archiveFolderId)
            .folderFromResponse()
            .flatMap { folder ->
                homeNavigationSingle().map { landingSection ->
                    landingFolderWithId(archiveFolderId, folder, landingSection)
                }
            }

    /**
     * Whichever folder ends up loaded, the tagged one or the fallback, comes back with
     * landingFolder forced true. Errors other than a 404 pass through unchanged.
     */
    fun archiveFolderSingle(): Single<Folder> =
        folderApi().getTaggedFolder(tag = "archive")
            .folderFromResponse()
            .onErrorResumeNext { throwable: Throwable -> recoverFromNotFound(throwable) }
            .map { withFlagSet(it) }

    fun assetPageByKey(searchKey: SearchKey): Single<Page<Asset>> {
        // An Id key requests the first page of a folder's files and a Url key follows a pagination
        // link. Both pass limit as itemsCount, so page size is chosen by the caller for every
        // page.
        return when (searchKey) {
            is SearchKey.Id -> folderApi().getFirstFolderFiles(
                id = searchKey.id,
                itemsCount = searchKey.limit
            )
            is SearchKey.Url -> folderApi().getNextFiles(
                nextUrl = searchKey.url,
                itemsCount = searchKey.limit
            )
        }.assetsPageSingle()
    }

    fun folderPageByKey(searchKey: SearchKey): Single<Page<Folder>> {
        // Same branching as assetPageByKey, but folder pages also need the navigation section for
        // mapping.
        return when (searchKey) {
            is SearchKey.Id -> folderApi().getFolders(
                id = searchKey.id,
                itemsCount = searchKey.limit
            )
            is SearchKey.Url -> folderApi().getNextFolders(
                nextUrl = searchKey.url,
                itemsCount = searchKey.limit
            )
        }.foldersPageSingle()
    }


    /**
     * landingFolder is true only when the tag string equals navigation.archiveFolderId. For
     * example, tag "archive" with archiveFolderId "archive" gives true.
     */
    fun folderByTag(tag: String): Single<Folder> {
        return folderApi()
            .getTaggedFolder(tag = tag)
            .folderFromResponse()
            .flatMap { folder ->
                homeNavigationSingle().map { landingSection ->
                    landingFolderFor(tag, folder, landingSection)
                }
            }
    }

    /**
     * Calls the provider and creates a new API proxy on every request instead of keeping one.
     */
    private fun folderApi(): FolderApi =
        retrofitProvider.get().create(FolderApi::class.java)

    /**
     * The paywall and owned products are fetched before the page request is subscribed, so the
     * files request only runs after both succeed. An error in any of the three fails the page.
     */
    private fun Single<AssetsDtoResponse>.assetsPageSingle(): Single<Page<Asset>> =
        getPaywall().flatMap { paywall ->
            purserApi().ownedProducts().flatMap { ownedProducts ->
                mapOwnedAssetPage(this@assetsPageSingle, this@ArchiveRepository, paywall, ownedProducts)
            }
        }

    private fun Single<FoldersDtoResponse>.foldersPageSingle(): Single<Page<Folder>> =
        getPaywall().flatMap { paywall ->
            purserApi().ownedProducts().flatMap { ownedProducts ->
                homeNavigationSingle().flatMap { landingSection ->
                    this@foldersPageSingle.map { dto ->
                        folderPageFromProducts(this@ArchiveRepository, paywall, ownedProducts, landingSection, dto)
                    }
                }
            }
        }

    /**
     * If the response has no data, the mapped Maybe completes empty and toSingle turns that into a
     * NoSuchElementException error instead of a Folder.
     */
    private fun Single<FolderDtoResponse>.folderFromResponse(): Single<Folder> =
        getPaywall().flatMapMaybe { paywall ->
            this@folderFromResponse.toMaybe().flatMap { response ->
                folderMaybeFromResponse(this@ArchiveRepository, paywall, response)
            }
        }.toSingle()

    // Falls back to folder "1" when the tagged archive folder does not exist.
    private fun recoverFromNotFound(throwable: Throwable): Single<Folder> =
        if (throwable.isNotFoundError()) folderApi().getFolder(id = "1").folderFromResponse()
        else Single.error(throwable)

    /**
     * Uses only the first configuration emitted. If the source ends without emitting, firstOrError
     * turns that into an error.
     */
    private fun homeNavigationSingle(): Single<Configuration.Navigation> =
        getConfiguration().take(1).firstOrError().map(Configuration::homeNavigation)

    /**
     * Only an HTTP 404 counts. Other status codes and network failures are not recovered.
     */
    private fun Throwable.isNotFoundError() =
        this is HttpException && code() == 404

    private fun landingFolderFor(key: String, folder: Folder, navigation: Configuration.Navigation): Folder =
        folder.copy(landingFolder = navigation.archiveFolderId == key)

    private fun purserApi(): PurserApi =
        retrofitProvider.get().create(PurserApi::class.java)

    /**
     * These helpers receive the repository explicitly and read its private mappers and API factory
     * through that reference.
     */
    companion object {
        private fun withFlagSet(it: Folder) =
            it.copy(landingFolder = true)

        private fun mapAssetsPage(
            repository: ArchiveRepository,
            paywall: Paywall,
            ownedProducts: OwnedProductsDto,
            it: AssetsDtoResponse
        ): Page<Asset> {
            val meta: PaginationMeta = repository.metaMapper.map(it.meta)
            // A null data list gives an empty page with the mapped meta, and assets the mapper
            // returns null for are dropped. As a result, a page can hold fewer items than the
            // requested limit.
            val data = it.data.orEmpty().mapNotNull { dto ->
                repository.assetMapper.map(
                    dto, paywall, ownedProducts
                )
            }
            return Page(data, meta)
        }

        private fun mapOwnedAssetPage(
            single: Single<AssetsDtoResponse>,
            repository: ArchiveRepository,
            paywall: Paywall,
            ownedProducts: OwnedProductsDto
        ) =
            single.map {
                // Runs once per emitted response, so paywall and owned products captured earlier
                // are shared by every asset on the page.
                mapAssetsPage(repository, paywall, ownedProducts, it)
            }

        // Unlike landingFolderFor, this uses the navigation's own matchesId check rather than
        // comparing with archiveFolderId.
        private fun landingFolderWithId(key: String, folder: Folder, navigation: Configuration.Navigation) =
            folder.copy(landingFolder = navigation.matchesId(key))

        private fun folderPageFromProducts(
            repository: ArchiveRepository,
            paywall: Paywall,
            ownedProducts: OwnedProductsDto,
            section: Configuration.Navigation,
            it: FoldersDtoResponse
        ): Page<Folder> {
            val meta: PaginationMeta = repository.metaMapper.map(it.meta)
            // Like the asset page, null data yields an empty page, and folders the mapper rejects
            // with null are left out.
            val data = it.data.orEmpty().mapNotNull { dto ->
                repository.folderMapper.map(
                    dto, paywall, ownedProducts, section
                )
            }
            return Page(data, meta)
        }

        private fun folderMaybeFromResponse(
            repository: ArchiveRepository,
            paywall: Paywall,
            it: FolderDtoResponse
        ): Maybe<Folder> {
            // Each folder response triggers its own configuration read and owned-products request.
            // A failure in either fails the whole folder load.
            return repository.homeNavigationSingle().flatMapMaybe { section ->
                folderMaybeWithLanding(repository, it, paywall, section)
            }
        }

        private fun folderMaybeWithLanding(
            repository: ArchiveRepository,
            folder: FolderDtoResponse,
            paywall: Paywall,
            section: Configuration.Navigation
        ): Maybe<Folder> {
            return repository.purserApi().ownedProducts().flatMapMaybe { ownedProducts ->
                maybeFromCallableFolder(folder, repository, paywall, section, ownedProducts)
            }
        }

        private fun maybeFromCallableFolder(
            folder: FolderDtoResponse,
            repository: ArchiveRepository,
            paywall: Paywall,
            section: Configuration.Navigation,
            ownedProducts: OwnedProductsDto
        ): Maybe<Folder> =
            Maybe.fromCallable<Folder> {
                resolveFolderFromDto(
                    folder,
                    repository,
                    paywall,
                    ownedProducts,
                    section
                )
            }

        private fun resolveFolderFromDto(
            folder: FolderDtoResponse,
            repository: ArchiveRepository,
            paywall: Paywall,
            ownedProducts: OwnedProductsDto,
            section: Configuration.Navigation
        ): Folder? {
            // Returns null when the response carries no data, without calling the mapper.
            return folder.data?.let { data ->
                repository.folderMapper.map(data, paywall, ownedProducts, section)
            }
        }
    }
}
