/*
 * Builds media items for downloaded tracks from local files. Each emission of
 * archiveItemDownloader.observeAssets() keeps only the track assets and finds each track's file by
 * fileName under the "TrackDownloads4" external files directory. That file is exposed as a
 * FileProvider content uri under the authority packageName + ".provider". The given parentId is
 * copied unchanged into every item's extras, and PrepareMediaItems relies on it being "OFFLINE" to
 * skip redirect resolution.
 */
package uk.co.valroro.feature.folder.data

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import io.reactivex.Single
import java.io.File
import javax.inject.Inject
import uk.co.valroro.feature.folder.domain.Asset

class GetOfflineFolderMediaItems @Inject constructor(
    private val application: Application,
    private val archiveItemDownloader: ArchiveItemDownloader,
) {
    fun getOfflineFolderMediaItems(
        parentId: String,
    ): Single<List<MediaItem>> =
        archiveItemDownloader.observeAssets()
            .map { assets ->
                val tracks = assets
                    .filterIsInstance<Asset.Track>()

                // One item per downloaded track, in downloader order. Unlike the online path,
                // nothing is filtered by name or premium status.
                tracks.map { track ->
                    File(
                        application.getExternalFilesDir("TrackDownloads4"),
                        track.fileName,
                    )
                        .let { file ->
                            FileProvider.getUriForFile(
                                application,
                                application.applicationContext.packageName + ".provider",
                                file,
                            )
                        }
                        .let { uri ->
                            val trackImageUrl = track.image?.versions?.get("width_720")?.url?.let { Uri.parse(it) }

                            // Artwork comes only from the track's width_720 version, with no
                            // folder fallback, so tracks without one show no artwork.
                            val metadata = MediaMetadata.Builder()
                                .setTitle(track.name)
                                .setArtist(track.artists.joinToString())
                                .setArtworkUri(trackImageUrl)
                                .setIsBrowsable(false)
                                .setIsPlayable(true)
                                .build()

                            // The content uri goes into request metadata as the media uri, and
                            // PrepareMediaItems later copies it into the playback uri as it
                            // stands.
                            MediaItem.Builder()
                                .setMediaId(track.id)
                                .setRequestMetadata(
                                    MediaItem.RequestMetadata.Builder()
                                        .setMediaUri(uri)
                                        .setExtras(bundleOf("parentId" to parentId))
                                        .build(),
                                )
                                .setMediaMetadata(metadata)
                                .build()
                        }
                }
            }
}
