/*
 * Gson reads the JSON field marketing_preferences into a MarketingPreferencesDto held by this
 * wrapper.
 */
package uk.co.valroro.feature.account.domain

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.data.MarketingPreferencesDto

class MarketingPreferencesResponse(
    @SerializedName("marketing_preferences")
    val marketingPreferences: MarketingPreferencesDto
)
