package uk.co.valroro.feature.mention.ui

/**
 * A token being typed: the prefix character that started it ([handle], '@' or '#') and the
 * [query] after it.
 */
data class AutoCompletionToken(
    val handle: Char,
    val query: String?,
) {
    /** The query, empty when there is none. */
    val text: CharSequence
        get() = query.orEmpty()
}
