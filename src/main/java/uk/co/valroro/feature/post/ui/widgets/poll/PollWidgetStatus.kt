package uk.co.valroro.feature.post.ui.widgets.poll

/**
 * What the poll section shows: the options to vote on, the results, or a closed/hidden notice.
 */
enum class PollWidgetStatus {
    SHOW_SELECTION,
    SHOW_RESULT,
    SHOW_RESULT_WITH_RETURN,
    SHOW_POLL_HIDDEN_STATUS,
    SHOW_POLL_CLOSED,
}
