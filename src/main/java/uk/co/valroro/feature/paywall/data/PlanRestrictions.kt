package uk.co.valroro.feature.paywall.data

import com.google.gson.annotations.SerializedName

/**
 * Something locked behind subscription plans, e.g. a post: any one of the listed plans opens it.
 */
interface PlanRestrictions {
    val planRestrictions: List<PlanRestrictionDto?>?
}

class PlanRestrictionDto(
    @SerializedName("plan")
    val plan: SubscriptionPlanDto? = null
)
