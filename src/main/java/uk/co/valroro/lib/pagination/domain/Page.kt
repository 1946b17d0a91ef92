/*
 * Holds one list of items with its pagination metadata. The companion builds pages whose metadata
 * are all defaults.
 */
package uk.co.valroro.lib.pagination.domain

data class Page<T>(
    val data: List<T>,
    val meta: PaginationMeta,
) {
    companion object {
        fun <T> emptyPage(): Page<T> =
            Page(
                data = emptyList(),
                meta = PaginationMeta(),
            )

        /**
         * Wraps a single non-null instance as a one-item list.
         */
        fun <T : Any> singlePage(instance: T): Page<T> =
            Page(
                data = listOf(instance),
                meta = PaginationMeta(),
            )
    }
}
