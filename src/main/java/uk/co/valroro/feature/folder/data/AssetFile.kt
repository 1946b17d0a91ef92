package uk.co.valroro.feature.folder.data

import android.content.Context
import java.io.File
import uk.co.valroro.feature.folder.domain.Asset

/**
 * Where downloaded assets live on disk: app-specific external storage, one folder per kind.
 * GetOfflineFolderMediaItems reads tracks from the same place.
 */
object AssetFile {
    private const val TRACK_DIR = "TrackDownloads4"
    private const val DOCUMENT_DIR = "DocumentDownloads"

    fun trackFile(track: Asset.Track, context: Context): File =
        File(context.getExternalFilesDir(TRACK_DIR), track.fileName)

    fun documentFile(document: Asset.Document, context: Context): File =
        File(context.getExternalFilesDir(DOCUMENT_DIR), "${document.id}.pdf")

    fun fileFor(document: Asset.Document, context: Context): File = documentFile(document, context)
}
