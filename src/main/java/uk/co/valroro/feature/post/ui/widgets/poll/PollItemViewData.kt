package uk.co.valroro.feature.post.ui.widgets.poll

import androidx.recyclerview.widget.DiffUtil
import kotlin.math.roundToInt
import uk.co.valroro.feature.poll.domain.Question

/**
 * One poll option row. voteShare is the option's fraction (0..1) of all votes; showResults picks
 * the result page over the option page.
 */
data class PollItemViewData(
    private val question: Question,
    private val voteShare: Float,
    private val showResults: Boolean,
) {
    fun getQuestion(): Question = question

    fun option(): Question = question

    fun showResults(): Boolean = showResults

    // Example: a share of 0.425 gives 43.
    fun percentage(): Int = (voteShare * 100).roundToInt()

    // Width fraction of the result bar
    fun barSize(): Float = voteShare

    fun withShowResults(show: Boolean): PollItemViewData = copy(showResults = show)

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PollItemViewData>() {
            override fun areItemsTheSame(oldItem: PollItemViewData, newItem: PollItemViewData): Boolean =
                oldItem.question.questionId == newItem.question.questionId

            override fun areContentsTheSame(oldItem: PollItemViewData, newItem: PollItemViewData): Boolean =
                oldItem == newItem
        }
    }
}
