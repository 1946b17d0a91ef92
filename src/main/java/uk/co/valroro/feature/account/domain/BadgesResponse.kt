package uk.co.valroro.feature.account.domain

import com.google.gson.annotations.SerializedName

class BadgesResponse(
    @SerializedName("badges")
    private val badgeList: List<Badge>? = null
) {
    /**
     * A missing list gives an empty one.
     */
    val badges: List<Badge>
        get() = badgeList.orEmpty()
}
