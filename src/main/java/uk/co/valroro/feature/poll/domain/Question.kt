/*
 * Holds one poll option with its vote count and whether it was chosen, and exposes the same values
 * under other names for the widgets that read them. Equality and hashing use all four values, so a
 * changed count or vote state makes two otherwise identical options unequal.
 */
package uk.co.valroro.feature.poll.domain

class Question(
        votesCount: Int,
        questionId: String,
        content: String,
        voted: Boolean
) {

    val questionId = questionId
    val content = content
    val voted = voted
    val votesCount = votesCount

    // Names the poll widgets read the option by
    val id get() = questionId
    val text get() = content
    val selected get() = voted

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Question) return false

        if (questionId != other.questionId) return false
        if (content != other.content) return false
        if (voted != other.voted) return false
        if (votesCount != other.votesCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = questionId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + voted.hashCode()
        // The vote count is added as its own hash, since an Int's hashCode is the value itself.
        result = 31 * result + votesCount
        return result
    }

    override fun toString(): String {
        return "Question(id=$questionId, content=$content, voted=$voted, votesCount=$votesCount)"
    }
}
