package uk.co.valroro.feature.mention.ui

/**
 * Watches an edit text for "@" tokens and offers matching users in a list above it.
 */
interface AtMentionWatcher {

    fun setOnMentionSelected(onSelected: (userId: String) -> Unit)

    /** Only tokens [filter] accepts start a search; null accepts every token. */
    fun setTokenFilter(filter: ((token: AutoCompletionToken) -> Boolean)?)

    /** Hides the suggestion list, e.g. before another picker opens. */
    fun hide()
}
