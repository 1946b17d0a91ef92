/*
 * Maps server type strings to MusicItemType case-sensitively: null or blank gives FOLDER, "Track"
 * gives AUDIO, and an unmatched string such as "image" gives UNKNOWN.
 */
package uk.co.valroro.feature.music.data

enum class MusicItemType {
  IMAGE, VIDEO, AUDIO, FOLDER, DOCUMENT, UNKNOWN, ARTICLE;

  companion object {
    fun fromString(name: String?): MusicItemType {
      if (name.isNullOrBlank()) {
        return FOLDER
      }

      return when (name) {
        "Image" -> IMAGE
        "Track" -> AUDIO
        "Video" -> VIDEO
        "Document" -> DOCUMENT
        "Article" -> ARTICLE
        else -> UNKNOWN
      }
    }
  }
}
