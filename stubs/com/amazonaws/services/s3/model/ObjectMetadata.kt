// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws.services.s3.model

/** Headers sent with an object; a negative [contentLength] means unknown. */
class ObjectMetadata {
    var contentLength: Long = -1
    var contentType: String? = null
}
