/*
 * Maps posting-permission wire strings to constants; an unknown string yields null.
 */
package uk.co.valroro.feature.account.domain

enum class PostingPermission(val value: String) {
    EVERYONE("everyone"),
    ADMIN("admins_only");

    companion object {
        fun fromValue(v: String) = values().firstOrNull {
            it.value == v
        }
    }
}
