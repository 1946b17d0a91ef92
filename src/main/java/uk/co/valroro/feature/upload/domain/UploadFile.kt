/*
 * Describes a local file to upload and builds one from a uri string. The factory reads the display
 * name and size from the content resolver for content uris, or from the file system otherwise. It
 * then splits the name into filename and extension and gives each result a fresh random id.
 */
package uk.co.valroro.feature.upload.domain

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.UUID
import javax.inject.Inject
import uk.co.valroro.feature.upload.data.resolveMimeType

/**
 * A local file to upload. [filename] is the name without its [extension]; [length] is in bytes.
 */
data class UploadFile(
    val id: String,
    val uri: Uri,
    val filename: String,
    val extension: String,
    val mimeType: String?,
    val length: Long,
) {
    /**
     * A null stream from the resolver becomes a FileNotFoundException carrying the uri, so callers
     * get either a usable stream or an exception.
     */
    fun openInputStream(context: Context): InputStream =
        context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())

    class Factory @Inject constructor(private val application: Application) {

        /** Reads name, size and type of a content or file uri; each call gets a new id. */
        fun create(uri: String): UploadFile {
            val parsed = Uri.parse(uri)
            var name: String? = null
            // Stays -1 when the size is unknown: no SIZE column, a null size, or a uri without a
            // path. UploadFileStatus reports 0 progress for such a length.
            var length = -1L
            if (parsed.scheme == ContentResolver.SCHEME_CONTENT) {
                application.contentResolver.query(parsed, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (nameIndex >= 0) name = cursor.getString(nameIndex)
                        if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) length = cursor.getLong(sizeIndex)
                    }
                }
            } else {
                parsed.path?.let { File(it) }?.let { file ->
                    name = file.name
                    length = file.length()
                }
            }
            // Without a display name or file name, the last path segment is used.
            val fullName = name ?: parsed.lastPathSegment.orEmpty()
            // The name splits at its last dot: "report.final.pdf" gives filename "report.final"
            // and extension "pdf", while "README" keeps its whole name and has no extension.
            return UploadFile(
                id = UUID.randomUUID().toString(),
                uri = parsed,
                filename = fullName.substringBeforeLast('.'),
                extension = fullName.substringAfterLast('.', ""),
                mimeType = parsed.resolveMimeType(application),
                length = length,
            )
        }
    }
}
