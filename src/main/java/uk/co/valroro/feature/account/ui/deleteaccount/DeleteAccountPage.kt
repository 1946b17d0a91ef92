package uk.co.valroro.feature.account.ui.deleteaccount

/**
 * What the delete-account screen shows. A null section is not shown.
 */
data class DeleteAccountPage(
    val subscriptionInstructions: SubscriptionInstructions?,
    val contentInstructions: DeleteContentInstructions?,
    val canDeleteAccount: Boolean = true
) {
    /**
     * The current plan, a note about it and, when the plan can be managed from here, a link.
     */
    data class SubscriptionInstructions(
        val planDescription: CharSequence,
        val note: CharSequence,
        val cta: CharSequence?
    )

    data class DeleteContentInstructions(
        val deleteWarning: CharSequence,
        val deleteInstructions: CharSequence
    )
}
