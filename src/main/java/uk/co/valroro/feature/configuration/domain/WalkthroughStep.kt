package uk.co.valroro.feature.configuration.domain

/**
 * One page of the walkthrough.
 *
 * - position: order of the step inside the walkthrough.
 * - checkable: the step shows an agreement checkbox.
 * - needsConfirmation: the step can only be passed once agreed.
 * - mandatory: the step cannot be skipped.
 */
data class WalkthroughStep(
    val id: String,
    val title: String? = null,
    val description: String? = null,
    val image: Image? = null,
    val checkable: Boolean = false,
    val needsConfirmation: Boolean = false,
    val mandatory: Boolean = false,
    val position: Int = 0,
) {
    val stepId: String get() = id

    data class Image(
        val version: Version? = null,
    ) {
        // aspectRatio is width / height; null when the size is unknown.
        data class Version(
            val url: String? = null,
            val aspectRatio: Float? = null,
        )
    }
}
