/*
 * Immutable title and link shown on the invite screen; both default to empty.
 */
package uk.co.valroro.feature.invite.ui

data class InviteModel(
    val title: String = "",
    val link: String = "",
) {
    companion object
}
