package uk.co.valroro.feature.livestream.data

/**
 * OFF: no stream; STANDBY: the host is preparing or restarting; LIVE: the stream is on air.
 */
enum class LiveStreamStatus {
    OFF,
    STANDBY,
    LIVE,
}
