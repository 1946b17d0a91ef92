package uk.co.valroro.feature.bookmark.domain

/**
 * Something the account can bookmark (a post or a folder).
 */
interface Bookmark
