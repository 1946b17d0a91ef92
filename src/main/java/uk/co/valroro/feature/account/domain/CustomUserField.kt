package uk.co.valroro.feature.account.domain

/**
 * A profile field the community defines for its members.
 */
data class CustomUserField(
    val id: String,
    val name: String,
    val type: String? = null
)
