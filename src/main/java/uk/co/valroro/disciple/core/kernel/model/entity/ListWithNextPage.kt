package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * One page of [data]; a null [nextPage] means there are no more pages.
 */
data class ListWithNextPage<T>(val nextPage: String?, val data: List<T>)
