/*
 * Which legal document a policy check covers: one of them, or both.
 */
package uk.co.valroro.feature.account.domain.policy

enum class LegalType {
    BOTH,
    PRIVACY_POLICY,
    TERMS_CONDITIONS
}
