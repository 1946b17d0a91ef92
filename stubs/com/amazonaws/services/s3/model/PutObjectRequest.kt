// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws.services.s3.model

import com.amazonaws.event.ProgressListener
import java.io.InputStream

class PutObjectRequest(
    val bucketName: String,
    val key: String,
    val inputStream: InputStream,
    val metadata: ObjectMetadata,
) {
    var generalProgressListener: ProgressListener? = null
}
