/*
 * Models what the app knows about a user's legal policies, with one of three results: no usable
 * URL, an anonymous user, or a signed-in user with the policy types still to accept.
 * Factory.resolveState chooses among them from an Account, the Configuration and the requested
 * LegalType. Both user states carry an AcceptedAgreement built from the currently configured
 * versions, the same type ReportLegalDocuments sends.
 */
package uk.co.valroro.feature.account.data.policy

import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.policy.LegalType
import uk.co.valroro.feature.account.domain.policy.LegalType.BOTH
import uk.co.valroro.feature.account.domain.policy.LegalType.PRIVACY_POLICY
import uk.co.valroro.feature.account.domain.policy.LegalType.TERMS_CONDITIONS
import uk.co.valroro.feature.account.ui.policy.AcceptedAgreement
import uk.co.valroro.feature.configuration.domain.Configuration

sealed interface TermsPolicyState {

    object NoLegalInfo : TermsPolicyState

    data class AnonymousUser(
        val url: String,
        val acceptedAgreement: AcceptedAgreement
    ) : TermsPolicyState

    data class AuthenticatedUser(
        val acceptedAgreement: AcceptedAgreement,
        val url: String,
        val policiesToAccept: List<LegalType>
    ) : TermsPolicyState {

        /**
         * True when at least one configured policy is newer than the version the user last agreed
         * to.
         */
        val hasPoliciesToAccept: Boolean
            get() = policiesToAccept.isNotEmpty()

        /**
         * Collapses the list into one type regardless of order, so [TERMS_CONDITIONS,
         * PRIVACY_POLICY] gives BOTH. A BOTH entry in the list is not checked, but createState
         * never adds one.
         */
        val pendingLegalType: LegalType?
            get() {
                val hasPrivacyPolicy = policiesToAccept.contains(PRIVACY_POLICY)
                val hasTerms = policiesToAccept.contains(TERMS_CONDITIONS)

                return when {
                    hasPrivacyPolicy && hasTerms -> LegalType.BOTH
                    hasPrivacyPolicy -> PRIVACY_POLICY
                    hasTerms -> TERMS_CONDITIONS
                    else -> null
                }
            }
    }

    companion object Factory {

        /**
         * A null or blank URL, such as "  ", yields NoLegalInfo even for a signed-in account. Only
         * equality with the anonymous default account makes the user anonymous.
         */
        fun resolveState(
            account: Account,
            configuration: Configuration,
            legalType: LegalType
        ): TermsPolicyState =
            getPolicyUrl(configuration, legalType)
                .takeIf { url -> url != null && url.isNotBlank() }
                ?.let { url ->
                    // The default account is treated like a signed-out user
                    if (account == Account.DefaultAccount.anonymous()) {
                        createState(url, configuration, null)
                    } else {
                        createState(url, configuration, account)
                    }
                }
                ?: NoLegalInfo

        /**
         * BOTH reads the onboarding entry's URL, not either policy's own URL.
         */
        private fun getPolicyUrl(configuration: Configuration, legalType: LegalType): String? {
            return when (legalType) {
                TERMS_CONDITIONS -> configuration.termsConditions?.url
                PRIVACY_POLICY -> configuration.privacyPolicy?.url
                BOTH -> configuration.onboarding?.url
            }
        }

        private fun createState(
            url: String,
            configuration: Configuration,
            user: Account?,
        ): TermsPolicyState {
            // These hold the whole Policy entries, not only their version numbers; either can be
            // null when the configuration lacks that policy.
            val termsVersion = configuration.termsConditions
            val privacyVersion = configuration.privacyPolicy

            val acceptedAgreement = AcceptedAgreement.fromVersions(
                termsVersion?.version,
                privacyVersion?.version,
            )

            return if (user == null) {
                AnonymousUser(url, acceptedAgreement)
            } else {
                val legalAgreement = user.agreedLegal
                // When agreedLegal is null, the list is empty, so such an account has nothing
                // pending.
                val policiesToAccept = legalAgreement?.let { userAgreement ->
                    buildList {
                        // A policy missing from the configuration is never pending. For example,
                        // configured terms 3 and agreed terms 2 give 3 <= 2, which is false, so
                        // TERMS_CONDITIONS is added.
                        if (termsVersion != null && !isVersionAtLeast(termsVersion, userAgreement.termsVersion)) {
                            add(TERMS_CONDITIONS)
                        }
                        if (privacyVersion != null && !isVersionAtLeast(privacyVersion, userAgreement.privacyVersion)) {
                            add(PRIVACY_POLICY)
                        }
                    }
                } ?: emptyList()
                AuthenticatedUser(acceptedAgreement, url, policiesToAccept)
            }
        }

        /**
         * True when the user's agreed version is equal to or newer than the configured policy
         * version: policy 3 with agreed 3 or 5 passes, and agreed 2 fails.
         */
        private fun isVersionAtLeast(policy: Configuration.Policy, version: Int): Boolean {
            return policy.version <= version
        }

    }

}
