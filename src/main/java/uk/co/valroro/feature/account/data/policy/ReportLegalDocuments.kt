/*
 * Sends the policy versions a user has accepted to the account's legal_document_agreement endpoint
 * as a PATCH. The result is a Completable, with Retrofit generating the nested Api.
 */
package uk.co.valroro.feature.account.data.policy

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PATCH
import uk.co.valroro.feature.account.ui.policy.AcceptedAgreement

@StabilityInferred(parameters = 1)
internal class ReportLegalDocuments @Inject constructor(
    private val retrofit: Provider<Retrofit>
) {

    /**
     * The Provider is read and Retrofit.create runs on every access, so each report builds its own
     * Api implementation.
     */
    private val api: Api
        get() = retrofit.get().create(Api::class.java)

    fun reportAgreement(acceptedAgreement: AcceptedAgreement): Completable {
        // Versions are sent as strings because the body type is Map<String, String>. For example,
        // privacy 4 and terms 7 give {"accepted_privacy_policy_version": "4",
        // "accepted_terms_and_conditions_version": "7"}.
        val accountBody = mapOf(
            "accepted_privacy_policy_version" to acceptedAgreement.privacyPolicyVersion.toString(),
            "accepted_terms_and_conditions_version" to acceptedAgreement.termsAndConditionsVersion.toString()
        )
        return api.reportLegalDocuments(accountBody)
    }

    interface Api {

        @PATCH("/api/v2/account/legal_document_agreement")
        fun reportLegalDocuments(
            @Body accountBody: Map<String, String>
        ): Completable

    }

}
