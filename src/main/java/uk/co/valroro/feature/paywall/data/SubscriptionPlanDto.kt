/*
 * Gson model of a subscription plan as the API sends it. Every field may be null, and the mapper
 * drops a plan without an id.
 */
package uk.co.valroro.feature.paywall.data

import com.google.gson.annotations.SerializedName

class SubscriptionPlanDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("active")
    val active: Boolean? = null,
    @SerializedName("android_subscriptions")
    val androidSubscriptions: List<AndroidSubscription?>? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null
) {
    /**
     * One store product per entry; the mapper drops blank ids.
     */
    class AndroidSubscription(
        @SerializedName("product_id")
        val productId: String? = null
    )
}
