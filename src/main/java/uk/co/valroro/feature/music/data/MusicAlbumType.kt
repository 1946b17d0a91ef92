package uk.co.valroro.feature.music.data

/**
 * The kinds of album lists the music service serves; serverName is the value the API takes.
 */
enum class MusicAlbumType(val serverName: String) {
  ALBUM("album"),
  PLAYLIST("playlist")
}
