/*
 * Fetches an album's track list from the music API once a network connection is available, and
 * turns each track into a Media3 item that is playable but not browsable. Each item carries the
 * track URL as its request media URI and the album id under the parent id extra. Its metadata
 * holds the title, the artists joined into one string and the image version keyed width_720 as
 * artwork.
 */
package uk.co.valroro.feature.folder.data

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import uk.co.valroro.feature.image.data.ImageDto
import uk.co.valroro.lib.rx.network.RxNetwork

/**
 * Builds the playable media items of one music album (the USE_MUSIC_API source of the library
 * session). Like GetFolderMediaItems, it waits for a connection and leaves the playback URI to
 * PrepareMediaItems.
 */
class GetAlbumMediaItems @Inject constructor(
    private val rxNetwork: RxNetwork,
    private val retrofitProvider: Provider<Retrofit>,
) {
    /**
     * A new Api is created from the Retrofit the provider returns on every call, rather than kept
     * in a field.
     */
    private fun api(): Api = retrofitProvider.get().create(Api::class.java)

    /**
     * Single.defer holds back building the request until awaitConnection completes, so no call is
     * made while offline; a missing track list yields an empty list.
     */
    fun getAlbumMediaItems(albumId: String): Single<List<MediaItem>> =
        rxNetwork.awaitConnection()
            .andThen(Single.defer { api().getAlbumTracks(albumId) })
            .map { response -> response.tracks.orEmpty().mapNotNull { it.toMediaItem(albumId) } }

    // Tracks without an id or url are skipped.
    private fun TrackDto.toMediaItem(albumId: String): MediaItem? {
        val trackId = id ?: return null
        val trackUrl = url ?: return null
        // Artwork stays null when the image, that version or its URL is absent.
        val artworkUri = image?.versions?.get("width_720")?.baseUrl?.let { Uri.parse(it) }
        val metadata = MediaMetadata.Builder()
            .setTitle(name)
            .setArtist(artists.orEmpty().joinToString())
            .setArtworkUri(artworkUri)
            .setIsBrowsable(false)
            .setIsPlayable(true)
            .build()
        return MediaItem.Builder()
            .setMediaId(trackId)
            .setRequestMetadata(
                MediaItem.RequestMetadata.Builder()
                    .setMediaUri(Uri.parse(trackUrl))
                    .setExtras(bundleOf(ApiMediaLibrarySessionCallback.PARENT_ID to albumId))
                    .build(),
            )
            .setMediaMetadata(metadata)
            .build()
    }

    interface Api {
        @GET("/api/v1/music/albums/{id}/tracks")
        fun getAlbumTracks(@Path("id") albumId: String): Single<TracksDto>
    }

    data class TracksDto(
        @SerializedName("data") val tracks: List<TrackDto>? = null,
    )

    data class TrackDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("artists") val artists: List<String>? = null,
        @SerializedName("image") val image: ImageDto? = null,
    )
}
