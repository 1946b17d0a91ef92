package uk.co.valroro.feature.button.domain

/**
 * A post's call-to-action button: tapping it opens [link] (with [linkParams]) through
 * ButtonNavigation. A null [label] shows the default text. A [locked] button's target is behind
 * a paywall; the API sends no such flag yet, so it defaults to false.
 */
data class ActionButton(
    val id: String,
    val link: String?,
    val label: String?,
    val linkParams: Map<String, String>?,
    val external: Boolean,
    val locked: Boolean = false
)
