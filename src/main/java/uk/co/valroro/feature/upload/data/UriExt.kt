/*
 * Finds a MIME type for a URI: content URIs ask the ContentResolver, and other URIs look up their
 * lowercased extension in MimeTypeMap.
 */
package uk.co.valroro.feature.upload.data

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.util.Locale

fun Uri.resolveMimeType(context: Context): String? {
    return if (this.scheme == ContentResolver.SCHEME_CONTENT) context.contentResolver.getType(this)
    else MimeTypeMap.getFileExtensionFromUrl(this.toString()).lowercase(Locale.getDefault())
        .let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
}
