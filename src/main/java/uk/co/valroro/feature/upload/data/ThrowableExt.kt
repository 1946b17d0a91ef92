/*
 * Gets readable text from an upload failure: an S3 exception's XML error body, or its message, is
 * parsed with jsoup, and any other throwable returns its message.
 */
package uk.co.valroro.feature.upload.data

import com.amazonaws.services.s3.model.AmazonS3Exception
import org.jsoup.internal.StringUtil
import org.jsoup.parser.Parser

fun Throwable.extractErrorMessage(): String? {
    return when (this) {
        is AmazonS3Exception -> {
            try {
                val xml = errorResponseXml ?: message ?: return null
                Parser.xmlParser().parseInput(xml, "").run {
                    // Only Message elements under the first Error element are joined, with spaces.
                    // With no Error element the result is null, and with no Message element it is
                    // an empty string.
                    select("Error").firstOrNull()?.select("Message")?.stream()
                        ?.map { it.text() }?.collect(StringUtil.joining(" "))
                }
            } catch (e: Exception) {
                // Fall back to the message of the failure raised while reading the error response.
                e.message
            }
        }
        else -> message
    }
}
