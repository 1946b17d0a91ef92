package uk.co.valroro.feature.post.ui.widgets.poll

import uk.co.valroro.feature.poll.domain.Poll

/**
 * Poll section state. expired means the user has voted or the end time has passed; resultsShown
 * says whether the rows show results (it starts equal to expired).
 */
data class PollWidgetUiData(
    val poll: Poll,
    val expired: Boolean,
    val items: List<PollItemViewData>,
    val resultsShown: Boolean = expired,
) {
    private fun isFinished(): Boolean = poll.endsAt?.isBeforeNow == true

    /**
     * The end date shown while results stay hidden, or null when the poll has no end.
     */
    val hiddenUntil: String?
        get() = poll.endsAt?.toString("d MMM yyyy, HH:mm")

    fun canVote(): Boolean = !poll.hasVoted() && !isFinished()

    fun getStatus(): PollWidgetStatus = when {
        isFinished() -> PollWidgetStatus.SHOW_POLL_CLOSED
        !resultsShown -> PollWidgetStatus.SHOW_SELECTION
        !poll.hasVoted() -> PollWidgetStatus.SHOW_RESULT_WITH_RETURN
        poll.resultsHiddenUntilFinished -> PollWidgetStatus.SHOW_POLL_HIDDEN_STATUS
        else -> PollWidgetStatus.SHOW_RESULT
    }

    fun withResultsShown(shown: Boolean): PollWidgetUiData =
        copy(resultsShown = shown, items = items.map { it.withShowResults(shown) })

    fun toggleResults(): PollWidgetUiData = withResultsShown(!resultsShown)

    /**
     * Rebuilds the rows from an updated poll (for example after a vote), keeping the results flag.
     */
    fun withPoll(updated: Poll): PollWidgetUiData = copy(
        poll = updated,
        expired = updated.hasVoted() || updated.endsAt?.isBeforeNow == true,
        items = updated.questions.map { PollItemViewData(it, updated.getVoteShare(it), resultsShown) },
    )
}
