/*
 * Holds the privacy policy and terms versions a user agreed to, read through shorter-named
 * getters.
 */
package uk.co.valroro.feature.account.domain

data class AgreedLegal(
    private val privacyPolicyVersion: Int,
    private val termsConditionsVersion: Int
) {
    val privacyVersion
        get() = privacyPolicyVersion

    val termsVersion
        get() = termsConditionsVersion
}
