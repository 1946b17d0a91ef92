package uk.co.valroro.feature.attachment.ui

import android.content.Context
import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * A short label for a file's type, e.g. "application/pdf" gives "PDF".
 */
object LocalizeMimeType {
    fun parse(mimeType: String?, context: Context): String {
        if (mimeType.isNullOrBlank()) return ""
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            ?: mimeType.substringAfter('/')
        return extension.uppercase(context.resources.configuration.locales.get(0) ?: Locale.getDefault())
    }
}
