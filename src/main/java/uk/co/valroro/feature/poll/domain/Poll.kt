/*
 * Models a poll and its answer options, working out each option's share of the vote and whether
 * the user has voted for any option. Equality and hashing cover every field, including the
 * question list, so two polls match only when all of their options match in order.
 */
package uk.co.valroro.feature.poll.domain

import kotlin.math.abs

import org.joda.time.DateTime

class Poll(
        val pollId: String,
        val endsAt: DateTime?,
        val resultsHiddenUntilFinished: Boolean,
        val resultsHiddenUntilVoted: Boolean,
        val questions: ArrayList<Question>
) {

    /**
     * The option is looked up by questionId within this poll, so an id not in the poll gives 0.
     * For example, counts of 3, -1 and 0 give a total of 4 through abs, and the first option gets
     * a share of 0.75.
     */
    fun getVoteShare(option: Question): Float {
        return questions.find { it.questionId == option.questionId }
                ?.let {
                    val questionVotes = abs(it.votesCount).toDouble()
                    val totalVotes = questions.map { abs(it.votesCount) }.sum().toDouble()

                    // When every count is zero, this returns 0 rather than dividing 0.0 by 0.0,
                    // which would give NaN.
                    if (totalVotes == 0.0) {
                        0.0f
                    } else {
                        (questionVotes / totalVotes).toFloat()
                    }
                } ?: 0.0f
    }

    fun hasVoted(): Boolean {
        return questions.any { it.voted }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Poll) return false

        if (pollId != other.pollId) return false
        if (endsAt != other.endsAt) return false
        if (resultsHiddenUntilFinished != other.resultsHiddenUntilFinished) return false
        if (resultsHiddenUntilVoted != other.resultsHiddenUntilVoted) return false

        if (questions != other.questions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pollId.hashCode()
        result = 31 * result + (endsAt?.hashCode() ?: 0)
        result = 31 * result + resultsHiddenUntilFinished.hashCode()
        result = 31 * result + resultsHiddenUntilVoted.hashCode()
        result = 31 * result + questions.hashCode()
        return result
    }

    override fun toString(): String {
        return "Poll(id=$pollId, endsAt=$endsAt, resultsHiddenUntilFinished=$resultsHiddenUntilFinished, resultsHiddenUntilVoted=$resultsHiddenUntilVoted, questions=$questions)"
    }
}
