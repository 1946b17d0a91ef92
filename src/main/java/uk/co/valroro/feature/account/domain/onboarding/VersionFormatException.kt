/*
 * Signals an unparsable version and keeps the string for Misconfigured.
 */
package uk.co.valroro.feature.account.domain.onboarding

class VersionFormatException(
        val version: String,
        override val message: String,
) : Exception(message)
