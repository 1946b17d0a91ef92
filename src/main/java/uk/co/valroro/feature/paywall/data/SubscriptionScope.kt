package uk.co.valroro.feature.paywall.data

import com.google.gson.annotations.SerializedName

enum class SubscriptionScope {
    @SerializedName("default")
    DEFAULT,

    @SerializedName("all_posts")
    ALL_POSTS
}
