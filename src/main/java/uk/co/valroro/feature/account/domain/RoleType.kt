/*
 * Maps role wire strings to enum constants.
 */
package uk.co.valroro.feature.account.domain

enum class RoleType(val value: String) {
    ANONYMOUS("anonymous"),
    USER("user"),
    CONTRIBUTOR("contributor"),
    ARTIST("artist"),
    MANAGER("manager"),
    MODERATOR("moderator"),
    ADMINISTRATOR("administrator");

    companion object {
        /**
         * A null or unrecognised value falls back to ANONYMOUS, so the result is never null.
         */
        fun fromValue(value: String?) = values().firstOrNull {
            it.value == value
        } ?: ANONYMOUS
    }
}
