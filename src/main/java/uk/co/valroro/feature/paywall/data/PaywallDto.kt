/*
 * Gson model of paywall text and plans, with a helper that collects Android product ids.
 */
package uk.co.valroro.feature.paywall.data

import com.google.gson.annotations.SerializedName

data class PaywallDto(
    @SerializedName("paywall_android_details")
    val paywallAndroidDetails: String? = null,
    @SerializedName("paywall_description")
    val paywallDescription: String? = null,
    @SerializedName("paywall_heading")
    val paywallHeading: String? = null,
    @SerializedName("plans")
    val plans: List<SubscriptionPlanDto>? = null
) {

    /**
     * Skips null plans, null subscription lists, null ids and blank ids, then flattens them, so a
     * null or empty plans list yields an empty list.
     */
    fun getAndroidSubscriptionNames(): List<String> {
        return plans
            .orEmpty()
            .mapNotNull { plan -> plan?.androidSubscriptions?.mapNotNull { it?.productId } }
            .flatten()
            .filter { it.isNotBlank() }
    }
}
