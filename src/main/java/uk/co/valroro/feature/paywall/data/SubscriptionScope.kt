package uk.co.valroro.feature.paywall.data

import com.google.gson.annotations.SerializedName

enum class SubscriptionScope : PlanRestrictions {
    @SerializedName("default")
    DEFAULT,

    @SerializedName("all_posts")
    ALL_POSTS;

    /** A configured scope names no plans of its own. */
    override val planRestrictions: List<PlanRestrictionDto?>? get() = null
}
