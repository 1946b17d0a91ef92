package uk.co.valroro.feature.bookmark.domain

/**
 * The kinds of item the account can bookmark.
 */
enum class BookmarkType {
    POST,
    FOLDER,
}
