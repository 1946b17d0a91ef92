package uk.co.valroro.feature.account.domain.deleteaccount

/**
 * Why the server refused to delete the account, read from its delete_content error.
 */
enum class DeleteAccountError {
    NO_ERROR_BODY,
    MISSING,
    INVALID_TYPE,
    UNKNOWN
}
