/*
 * Membership kinds, each paired with a string value used for lookup.
 */
package uk.co.valroro.feature.group.domain

enum class MembershipType(val value: String) {
    MANDATORY("Mandatory"),
    PUBLIC("Public"),
    PRIVATE("Private"),
    SECRET("Secret"),
    COURSE("Course");

    companion object {
        /**
         * Matches ignoring case, so "public" gives PUBLIC; unknown strings return null.
         */
        fun fromValue(v: String): MembershipType? {
            return values().find { it.value.equals(v, ignoreCase = true) }
        }
    }
}
