/*
 * Carries a reason and a post id that Gson writes under snake_case keys.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

class ReportRequestDto(
    @SerializedName("reason")
    val reason: String = "",
    @SerializedName("post_id")
    val postId: String = "",
)
