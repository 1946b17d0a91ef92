package uk.co.valroro.feature.post.domain

/**
 * Which message the poll footer shows; the order matches the children of the switcher.
 */
enum class PollDisplayState {
    VOTE_FOR,
    VOTED_RESULTS,
    CANT_SEE_RESULTS_UNTIL_VOTE,
    VOTED_NO_RESULTS,
    FINISHED,
}
