/*
 * Gives each media item a playback uri before it is played. Items whose extras parentId is
 * "OFFLINE" reuse their request uri directly. Every other item waits for a connection and has its
 * request uri followed through redirects. The per-item Singles are zipped back in input order, and
 * items left without a playback uri are filtered out.
 */
package uk.co.valroro.feature.folder.data

import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.lib.network.RedirectHeadRequest
import uk.co.valroro.lib.rx.network.RxNetwork

internal class PrepareMediaItems @Inject constructor(
    private val rxNetwork: RxNetwork,
    private val redirectHeadRequest: RedirectHeadRequest,
) {
    /**
     * The same awaitConnection Completable is subscribed separately for each online item. An empty
     * input returns an empty list directly instead of zipping zero sources.
     */
    fun resolvePlaybackUris(items: List<MediaItem>): Single<List<MediaItem>> =
        rxNetwork.awaitConnection().let { networkAvailable ->
            items.map { item ->
                val offline = item.requestMetadata.extras?.getString("parentId") == "OFFLINE"
                val url = "${item.requestMetadata.mediaUri}"

                // Offline items already point at a local file; online ones are resolved through redirects.
                if (offline) {
                    // Offline items are wrapped immediately and never wait on the network.
                    Single.just(withPlaybackUri(item, url))
                } else {
                    // onErrorReturn hands back the original item, which has no playback uri, so
                    // one failed redirect drops only that item instead of failing the whole zip.
                    networkAvailable.andThen(
                        redirectHeadRequest.resolveRedirectAsync(url)
                            .doOnError { t ->
                                Timber.e(t, "Failed to resolve playback uri for url=$url")
                            }
                            .doOnSuccess { resolved -> Timber.d("For mediaItem=${item.mediaId} resolved url=$resolved") }
                            .map { resolved ->
                                withPlaybackUri(item, resolved)
                            }
                            .onErrorReturn { item },
                    )
                }
            }.let { if (it.isEmpty()) Single.just(emptyList<MediaItem>()) else Single.zip(it) { arr -> arr.filterMediaItems() } }
        }

    /**
     * setUri fills localConfiguration, which filterMediaItems checks. The existing request
     * metadata and extras carry over through buildUpon.
     */
    private fun withPlaybackUri(item: MediaItem, playbackUri: String): MediaItem = item.buildUpon()
        .setUri(playbackUri.toUri())
        .build()

    // Keeps only media items that ended up with a playable uri.
    private fun Array<out Any?>.filterMediaItems(): List<MediaItem> = this.asSequence()
        .mapNotNull { it as? MediaItem }
        .filter { !it.localConfiguration?.uri?.toString().isNullOrBlank() }
        .toList()
}
