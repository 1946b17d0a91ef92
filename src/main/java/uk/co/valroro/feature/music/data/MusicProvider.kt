package uk.co.valroro.feature.music.data

/**
 * The streaming service a member listens with; serviceName is what the "pref_streaming_service"
 * preference stores.
 */
enum class MusicProvider(val serviceName: String) {
  SPOTIFY("spotify"),
  OTHER("other")
}
