package uk.co.valroro.feature.poll.data

import javax.inject.Inject
import org.joda.time.DateTime
import uk.co.valroro.feature.poll.domain.Poll
import uk.co.valroro.feature.poll.domain.Question

class PollMapper @Inject constructor() {

    /**
     * A missing poll, or one without an id, maps to null. Questions without an id are dropped; an
     * unparseable end time becomes null.
     */
    fun map(dto: PollDto?): Poll? {
        val id = dto?.id ?: return null
        return Poll(
            pollId = id,
            endsAt = dto.endsAt?.let { runCatching { DateTime.parse(it) }.getOrNull() },
            resultsHiddenUntilFinished = dto.resultsHiddenUntilFinished == true,
            resultsHiddenUntilVoted = dto.resultsHiddenUntilVoted == true,
            questions = ArrayList(dto.questions.orEmpty().mapNotNull { question ->
                Question(question.votesCount ?: 0, question.id ?: return@mapNotNull null, question.content.orEmpty(), question.voted)
            })
        )
    }

    fun toPoll(dto: PollDto?): Poll? = map(dto)
}
