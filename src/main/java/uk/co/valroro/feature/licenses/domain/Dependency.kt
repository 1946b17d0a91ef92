package uk.co.valroro.feature.licenses.domain

/**
 * A library the app is built with, as listed on the licences screen: its [name], [author] and the
 * [license] it is distributed under; [url] links to the project or its licence, when known.
 */
data class Dependency(
    val name: String,
    val author: String? = null,
    val license: String? = null,
    val url: String? = null
)
