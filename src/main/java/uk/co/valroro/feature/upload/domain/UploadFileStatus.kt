package uk.co.valroro.feature.upload.domain

/**
 * Progress of one file's upload to [url]. [progress] is a percentage of the file's length.
 */
data class UploadFileStatus(
    val url: String,
    val file: UploadFile,
    val bytesTransferred: Long = 0,
    val state: State = State.Waiting,
) {
    val progress: Float
        get() = if (file.length > 0) bytesTransferred * 100f / file.length else 0f

    val isInProgress: Boolean
        get() = state == State.Waiting || state == State.InProgress

    val isCompleted: Boolean
        get() = state == State.Completed

    sealed class State {
        object Waiting : State()
        object InProgress : State()
        object Completed : State()
        object Canceled : State()
        data class Failed(val error: Throwable) : State()

        companion object {
            // Event codes of the S3 SDK's ProgressEvent.
            private const val COMPLETED_EVENT_CODE = 4
            private const val FAILED_EVENT_CODE = 8
            private const val CANCELED_EVENT_CODE = 16

            fun fromEventCode(eventCode: Int): State = when (eventCode) {
                COMPLETED_EVENT_CODE -> Completed
                FAILED_EVENT_CODE -> Failed(IllegalStateException("Upload failed"))
                CANCELED_EVENT_CODE -> Canceled
                else -> InProgress
            }
        }
    }

    /** Latest status of each file of a batch, keyed by the file's id. */
    data class Batch(val statuses: Map<String, UploadFileStatus>) {
        companion object {
            fun from(statuses: List<UploadFileStatus>): Batch = Batch(statuses.associateBy { it.file.id })
        }
    }
}
