/*
 * Holds one vote's Long id and its question id, which is kept as a string.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

class VoteDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("question_id")
    val questionId: String,
)
