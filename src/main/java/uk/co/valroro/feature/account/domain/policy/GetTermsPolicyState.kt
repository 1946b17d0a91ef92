/*
 * Reads the policy state for one LegalType; getState and invoke both forward to
 * getTermsPolicyState, so implementers supply only that method.
 */
package uk.co.valroro.feature.account.domain.policy

import io.reactivex.Single
import uk.co.valroro.feature.account.data.policy.TermsPolicyState

interface GetTermsPolicyState {

    fun getTermsPolicyState(legalType: LegalType): Single<TermsPolicyState>

    fun getState(legalType: LegalType): Single<TermsPolicyState> = getTermsPolicyState(legalType)

    operator fun invoke(legalType: LegalType): Single<TermsPolicyState> = getTermsPolicyState(legalType)
}
