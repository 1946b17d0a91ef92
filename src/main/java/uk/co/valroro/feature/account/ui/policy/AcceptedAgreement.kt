package uk.co.valroro.feature.account.ui.policy

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

/**
 * The legal document versions the user accepted. A version missing from the configuration is 0.
 */
data class AcceptedAgreement(
    val termsOfService: Int,
    val privacyPolicy: Int
) {
    val termsAndConditionsVersion: Int
        get() = termsOfService

    val privacyPolicyVersion: Int
        get() = privacyPolicy

    fun toBundle(): Bundle = Bundle().apply {
        putInt(KEY_TERMS, termsOfService)
        putInt(KEY_PRIVACY, privacyPolicy)
    }

    companion object {
        private const val KEY_TERMS = "terms_and_conditions_version"
        private const val KEY_PRIVACY = "privacy_policy_version"

        fun fromVersions(termsVersion: Int?, privacyVersion: Int?): AcceptedAgreement =
            AcceptedAgreement(termsVersion ?: 0, privacyVersion ?: 0)

        fun fromBundle(bundle: Bundle): AcceptedAgreement =
            AcceptedAgreement(bundle.getInt(KEY_TERMS), bundle.getInt(KEY_PRIVACY))

        /** Reads the versions a screen received as toBundle() entries in its arguments. */
        fun fromSavedStateHandle(handle: SavedStateHandle): AcceptedAgreement =
            fromVersions(handle.get<Int>(KEY_TERMS), handle.get<Int>(KEY_PRIVACY))
    }
}
