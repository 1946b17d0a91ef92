/*
 * Maps the three membership states to their string values and looks one up by string, returning
 * null when no value matches exactly.
 */
package uk.co.valroro.feature.group.domain

enum class UserMembership(val value: String) {
    MEMBER("member"),
    REQUESTED("requested"),
    NOT_MEMBER("not_member");
    companion object {
        fun fromValue(v: String): UserMembership? {
            for (m in UserMembership.values().iterator()) {
                if (m.value == v)
                    return m
            }
            return null
        }
    }
}
