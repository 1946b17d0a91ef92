package uk.co.valroro.feature.paywall.data

import com.google.gson.annotations.SerializedName

/**
 * The plans a feature is locked behind, as the configuration gives them ("livestream_scope"): any
 * one of them opens it, and none locks nothing.
 */
class SubscriptionScope(
    @SerializedName("plan_restrictions")
    override val planRestrictions: List<PlanRestrictionDto?>? = null,
) : PlanRestrictions {

    companion object {
        /** The configuration names no scope. */
        val DEFAULT = SubscriptionScope()

        val ALL_POSTS = SubscriptionScope()
    }
}
