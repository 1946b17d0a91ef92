/*
 * Maps relationship wire strings to enum constants.
 */
package uk.co.valroro.feature.account.domain

enum class Relationship(val value: String) {
    SELF("self"),
    FRIEND("friend"),
    OUTGOING_FRIEND_REQUEST("outgoing_friend_request"),
    INCOMING_FRIEND_REQUEST("incoming_friend_request"),
    NO_RELATION("no_relation");

    companion object {
        /**
         * A null or unmatched value falls back to SELF, so callers never get null.
         */
        fun fromValue(value: String?) = values().firstOrNull {
            it.value == value
        } ?: SELF
    }
}
