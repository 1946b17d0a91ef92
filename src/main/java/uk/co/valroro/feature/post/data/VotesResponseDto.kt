/*
 * Wraps the vote list that Gson reads from the JSON "votes" key.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

class VotesResponseDto(
    @SerializedName("votes")
    val votes: List<VoteDto>,
)
