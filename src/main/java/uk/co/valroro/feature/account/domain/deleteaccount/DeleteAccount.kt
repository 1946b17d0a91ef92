package uk.co.valroro.feature.account.domain.deleteaccount

import io.reactivex.Single

/**
 * Deletes the signed-in account; acknowledgedMisunderstanding is sent as the request's
 * delete_content flag.
 */
interface DeleteAccount {
    operator fun invoke(acknowledgedMisunderstanding: Boolean): Single<DeleteAccountResult>
}
