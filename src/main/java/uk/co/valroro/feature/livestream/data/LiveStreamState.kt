/*
 * Immutable snapshot of a livestream's status and identifiers; its defaults describe a stream that
 * is off.
 */
package uk.co.valroro.feature.livestream.data

data class LiveStreamState(
    val status: LiveStreamStatus = LiveStreamStatus.OFF,
    val groupKey: String? = null,
    val streamId: Long? = null,
    val streamUrl: String? = null,
    val eventId: String? = null,
) {

    /**
     * Stored at construction, so copy() with a new status recomputes it.
     */
    val standby: Boolean = status == LiveStreamStatus.STANDBY
}
