// Stand-in for the AWS Android SDK, which can't be had here; only what the app calls, written from its callers.
package com.amazonaws.event

/** [bytesTransferred] counts only the bytes since the previous event. */
class ProgressEvent(val eventCode: Int, val bytesTransferred: Long) {
    companion object {
        const val PROGRESS_EVENT_CODE = 0
        const val STARTED_EVENT_CODE = 1
        const val COMPLETED_EVENT_CODE = 4
        const val FAILED_EVENT_CODE = 8
        const val CANCELED_EVENT_CODE = 16
    }
}
