package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

/**
 * Null fields are left out of the JSON body, so only the given values change.
 */
class UpdateAccountRequestDto(
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("onboarding_completed")
    val onboardingCompleted: Boolean?
)
