/*
 * Pagination metadata with optional page URLs and counts, which default to null or zero.
 */
package uk.co.valroro.lib.pagination.domain

data class PaginationMeta(
    val firstPageUrl: String? = null,
    val nextPageUrl: String? = null,
    val totalPages: Int = 0,
    val totalCount: Int = 0,
)
