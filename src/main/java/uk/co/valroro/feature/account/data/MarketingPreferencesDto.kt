/*
 * Gson model of marketing preference flags, converted one-to-one into the domain
 * MarketingPreferences.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.domain.MarketingPreferences

class MarketingPreferencesDto(
    @SerializedName("global_opt_in_can_ask")
    val globalOptInCanAsk: Boolean? = null,
    @SerializedName("global_opt_in_can_ask_modal")
    val globalOptInCanAskModal: Boolean? = null,
    @SerializedName("global_opt_in")
    val globalOptIn: Boolean? = null,
    @SerializedName("digest_email")
    val digestEmail: Boolean? = null
) {

    /**
     * Each flag is copied as is, so a key missing from the JSON stays null and does not default to
     * false.
     */
    fun toMarketingPreferences(): MarketingPreferences {
        return MarketingPreferences(
            globalOptInCanAsk = globalOptInCanAsk,
            globalOptInCanAskModal = globalOptInCanAskModal,
            globalOptIn = globalOptIn,
            digestEmail = digestEmail
        )
    }
}
