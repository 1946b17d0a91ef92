/*
 * Holds one friend request; state can change and either party may be null.
 */
package uk.co.valroro.feature.account.domain

data class FriendRequest(
    val id: Long,
    var state: String,
    val sender: Friend?,
    val receiver: Friend?
)
