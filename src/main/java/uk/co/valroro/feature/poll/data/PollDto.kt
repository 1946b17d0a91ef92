package uk.co.valroro.feature.poll.data

import com.google.gson.annotations.SerializedName

/**
 * A post's poll as the API sends it. Which questions the account voted for is not part of the
 * payload: it is marked afterwards from the account's votes (see WallPostsSetMetadata).
 */
class PollDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("ends_at")
    val endsAt: String? = null,
    @SerializedName("results_hidden_until_finished")
    val resultsHiddenUntilFinished: Boolean? = null,
    @SerializedName("results_hidden_until_voted")
    val resultsHiddenUntilVoted: Boolean? = null,
    @SerializedName("questions")
    val questions: List<QuestionDto>? = null,
) {
    /**
     * One answer of the poll.
     */
    class QuestionDto(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("votes_count")
        val votesCount: Int? = null,
    ) {
        @Transient
        var voted: Boolean = false

        fun vote() {
            voted = true
        }

        fun markVoted() = vote()
    }
}
