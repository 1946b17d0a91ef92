/*
 * Builds the playable media items for one online folder. The whole chain is subscribed only after
 * rxNetwork.awaitConnection() completes. It then fetches the paywall, the owned products, the
 * folder and every page of its tracks in sequence, and an error at any step fails the returned
 * Single. Tracks are mapped against the paywall and owned products and kept only when named and
 * free. Each one becomes a MediaItem whose request metadata carries the track url and the folder
 * id for PrepareMediaItems to resolve later.
 */
package uk.co.valroro.feature.folder.data

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.data.PurserApi
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.PremiumStatus
import uk.co.valroro.lib.rx.network.RxNetwork

class GetFolderMediaItems @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val rxNetwork: RxNetwork,
    private val getPaywall: GetPaywall,
    private val folderMapper: FolderDto.Mapper,
    private val assetMapper: AssetMapper,
) {
    private companion object {
        /**
         * Page size sent with both the first files request and every next-page request.
         */
        const val pageSize = 50
    }

    /**
     * Retrofit is taken from the provider when a request is built rather than when this class is
     * constructed.
     */
    private fun createFolderApi(): FolderApi = retrofitProvider.get().create(FolderApi::class.java)

    private fun createPurserApi(): PurserApi = retrofitProvider.get().create(PurserApi::class.java)

    /**
     * parenId serves as both the folder id and the parent of the listed files, and it is the
     * fallback folder when the folder response has no data.
     */
    fun getFolderMediaItems(
        parenId: String,
    ): Single<List<MediaItem>> =
        getPaywall()
            .flatMap { paywall ->
                createPurserApi()
                    .ownedProducts()
                    .flatMap { ownedProducts ->
                        fetchFolder(parenId, paywall, ownedProducts)
                    }
            }
            .let { rxNetwork.awaitConnection().andThen(it) }

    private fun fetchFolder(
        parenId: String,
        paywall: Paywall,
        ownedProducts: OwnedProductsDto,
    ): Single<List<MediaItem>> =
        createFolderApi()
            .getFolder(parenId)
            .flatMap { folderResponse ->
                fetchFolderTracks(parenId, paywall, ownedProducts, folderResponse)
            }

    /**
     * The files request filters on the "Track" type, and the folder response is kept so it can be
     * mapped once all track pages are in.
     */
    private fun fetchFolderTracks(
        parenId: String,
        paywall: Paywall,
        ownedProducts: OwnedProductsDto,
        folderResponse: FolderDtoResponse,
    ): Single<List<MediaItem>> =
        createFolderApi()
            .getFiles(
                parenId,
                pageSize,
                "Track",
            )
            .let { firstPage ->
                mapAssetsToTracks(firstPage, paywall, ownedProducts)
            }
            .map { tracks ->
                buildFolderMediaItems(folderResponse, parenId, paywall, ownedProducts, tracks)
            }

    private fun mapAssetsToTracks(
        firstPage: Single<AssetsDtoResponse>,
        paywall: Paywall,
        ownedProducts: OwnedProductsDto,
    ): Single<List<Asset.Track>> =
        firstPage.map { response ->
            val all = mutableListOf<Asset.Track>()
            // First-page tracks go in before later pages, so the list keeps server order across
            // pages.
            all.addAll(extractTracks(response, paywall, ownedProducts))
            // This runs inside map, so the remaining pages are fetched synchronously on whichever
            // thread delivered the first page.
            all.addAll(collectAssetPages(paywall, ownedProducts, response))
            all
        }

    // Follows the next-page links one page at a time, blocking on each request.
    private fun collectAssetPages(
        paywall: Paywall,
        ownedProducts: OwnedProductsDto,
        firstPage: AssetsDtoResponse,
    ): List<Asset.Track> {
        val collected = mutableListOf<Asset.Track>()
        // The loop stops when meta is missing or the next link is null or blank, so a single-page
        // folder makes no extra requests.
        var nextLink = firstPage.meta?.nextPageUrl
        while (!nextLink.isNullOrBlank()) {
            // A failed page request throws here, and the exception surfaces as an error of the
            // enclosing Single, dropping the pages already collected.
            val currentNext = createFolderApi()
                .getNextFiles(nextLink, pageSize)
                .blockingGet()
            nextLink = currentNext.meta?.nextPageUrl
            collected.addAll(extractTracks(currentNext, paywall, ownedProducts))
        }
        return collected
    }

    /**
     * A null data list yields no tracks, and anything the mapper turns into a non-track asset is
     * discarded.
     */
    private fun extractTracks(
        response: AssetsDtoResponse,
        paywall: Paywall,
        ownedProducts: OwnedProductsDto,
    ): List<Asset.Track> =
        (response.data ?: emptyList())
            .map { assetDto ->
                assetMapper.map(
                    assetDto,
                    paywall,
                    ownedProducts,
                )
            }
            .filterIsInstance<Asset.Track>()

    /**
     * When the response has no folder data, a Folder made from parenId alone is used, so the
     * tracks are still emitted rather than lost.
     */
    private fun buildFolderMediaItems(
        response: FolderDtoResponse,
        parenId: String,
        paywall: Paywall,
        ownedProducts: OwnedProductsDto,
        tracks: List<Asset.Track>,
    ): List<MediaItem> =
        response.data
            ?.let { folderDto ->
                folderMapper.map(
                    folderDto,
                    paywall,
                    ownedProducts,
                    Configuration.Navigation(),
                )
            }
            ?.let { folder ->
                buildMediaItems(folder, tracks)
            }
            ?: buildMediaItems(Folder(parenId), tracks)

    /**
     * Tracks rejected by route are dropped, so the result can be shorter than the input.
     */
    private fun buildMediaItems(
        folder: Folder,
        tracks: List<Asset.Track>,
    ): List<MediaItem> = tracks.mapNotNull { track ->
        route(track)
            ?.let { playable ->
                val metadata = createMediaMetadata(playable, folder)
                // The track url only goes into request metadata, so the item has no playback uri
                // until PrepareMediaItems sets one.
                createMediaItem(playable, playable.url, folder, metadata)
            }
    }

    // Only named, free tracks are offered for playback.
    private fun route(track: Asset.Track): Asset.Track? =
        track.takeIf { track.name != null && track.premiumStatus is PremiumStatus.Free }

    private fun createMediaMetadata(track: Asset.Track, folder: Folder): MediaMetadata {
        // Track artwork uses the track's width_720 version and falls back to the folder's. If
        // neither exists, no artwork is set.
        val folderImageUrl = folder.image?.versions?.get("width_720")?.url?.let { Uri.parse(it) }
        val trackImageUrl = track.image?.versions?.get("width_720")?.url?.let { Uri.parse(it) }
            ?: folderImageUrl

        return MediaMetadata.Builder()
            .setTitle(track.name)
            .setArtist(track.artists.joinToString())
            .setArtworkUri(trackImageUrl)
            .setIsBrowsable(false)
            .setIsPlayable(true)
            .build()
    }

    /**
     * Only the request uri is set, not the item uri, so localConfiguration stays empty here.
     * PrepareMediaItems drops any such item whose redirect cannot be resolved.
     */
    private fun createMediaItem(
        track: Asset.Track,
        uri: String?,
        folder: Folder,
        metadata: MediaMetadata,
    ): MediaItem =
        MediaItem.Builder()
            .setMediaId(track.id)
            .setRequestMetadata(
                MediaItem.RequestMetadata.Builder()
                    .setMediaUri(Uri.parse(uri))
                    .setExtras(bundleOf("parentId" to folder.id))
                    .build(),
            )
            .setMediaMetadata(metadata)
            .build()
}
