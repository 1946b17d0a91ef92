/*
 * Two key variants, one holding an id and one a URL, each with an Int limit.
 */
package uk.co.valroro.feature.folder.data

sealed interface SearchKey {

    data class Id(
        val id: String,
        val limit: Int,
    ) : SearchKey

    data class Url(
        val url: String,
        val limit: Int,
    ) : SearchKey
}
