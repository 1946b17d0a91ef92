/*
 * Result of deleting an account: success, or an error carrying its status.
 */
package uk.co.valroro.feature.account.domain.deleteaccount

sealed interface DeleteAccountResult {
    object Ok : DeleteAccountResult
    data class Error(val status: DeleteAccountError) : DeleteAccountResult
}
