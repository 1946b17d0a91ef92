/*
 * Models a stream participant whose role decides whether a raised hand is tracked, and makes roles
 * comparable for sorting.
 */
package uk.co.valroro.feature.livestream.domain

import uk.co.valroro.feature.image.domain.Image

data class Participant(
    val uid: Int,
    val name: String? = null,
    val role: Role = Role.Audience(),
    val avatar: Image? = null,
    val isHost: Boolean = false,
) {

    /**
     * A CoHost has no raised-hand state, so this always reports false for it.
     */
    val raisedHand: Boolean get() = when (role) {
        is Role.CoHost -> false
        is Role.Audience -> role.raisedHand
    }

    /**
     * For a CoHost the role is kept unchanged, so the value is ignored.
     */
    fun withRaisedHand(value: Boolean): Participant = copy(
        role = when (role) {
            is Role.CoHost -> role
            is Role.Audience -> role.copy(raisedHand = value)
        }
    )

    /**
     * Orders audience members with raised hands first, then cohosts, then the rest of the audience.
     */
    sealed class Role : Comparable<Role> {

        override fun compareTo(other: Role): Int = when {
            // The operands are swapped so true sorts before false: Audience(true) against
            // Audience(false) gives -1.
            this is Audience && other is Audience -> other.raisedHand.compareTo(this.raisedHand)
            this is Audience && this.raisedHand -> -1
            other is Audience && other.raisedHand -> 1
            // Reached only when no raised hand is involved, so a CoHost sorts before an audience
            // member whose hand is down.
            this is CoHost && other is Audience -> -1
            this is Audience && other is CoHost -> 1
            else -> 0
        }

        data class Audience(val raisedHand: Boolean = false) : Role()

        data object CoHost : Role()
    }
}
