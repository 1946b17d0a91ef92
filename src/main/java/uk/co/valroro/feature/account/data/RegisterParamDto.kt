/*
 * Registration body: credentials plus the accepted terms and privacy policy versions, under the
 * keys AccountDto reads back.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class RegisterParamDto(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("accepted_terms_and_conditions_version")
    val termsAndConditionsVersion: Int,
    @SerializedName("accepted_privacy_policy_version")
    val privacyPolicyVersion: Int
)
