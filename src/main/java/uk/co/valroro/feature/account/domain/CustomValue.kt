package uk.co.valroro.feature.account.domain

/**
 * A member's social link: the link value and which service it points at.
 */
data class CustomValue(
    val id: String?,
    val name: String?,
    val type: UrlType,
)
