/*
 * Shows paged lesson rows in the platform two-line list item, with position and name on the first
 * line and a state label on the second. Rows are diffed by lesson id, and taps go to the single
 * listener set through setOnItemClick, along with the tapped view and lesson.
 */
package uk.co.valroro.feature.lms.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.lms.domain.Lesson
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * The lesson rows of the course details list: position and name, with the member's state below.
 * Locked lessons are dimmed.
 */
internal class LessonsAdapter : PagingDataAdapter<LessonElement, LessonsAdapter.ViewHolder>(DIFF) {

    /**
     * Null until setOnItemClick is called; a later call replaces the earlier listener, and taps
     * before the first call do nothing.
     */
    private var onItemClick: ((View, Lesson) -> Unit)? = null

    fun setOnItemClick(listener: (View, Lesson) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A placeholder row (not loaded yet) shows nothing and is not clickable.
        val element = getItem(position)
        holder.bind(element)
        // Set again on every bind so the listener captures this position's element rather than the
        // one a recycled holder showed before.
        holder.itemView.setOnClickListener { view ->
            element?.also { onItemClick?.invoke(view, it.lesson) }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(android.R.id.text1)
        private val state: TextView = view.findViewById(android.R.id.text2)

        fun bind(element: LessonElement?) {
            val lesson = element?.lesson
            // For example, position 3 and name Intro show as "3. Intro".
            title.text = lesson?.let { "${it.position}. ${it.name}" }
            // Locked is checked first, so a locked lesson shows as locked even when it is
            // completed; UNCOMPLETED and NOT_STARTED both show as not started.
            if (lesson == null) state.text = null else state.setText(
                when {
                    lesson.locked -> ResourcesR.string.lesson_state_locked
                    lesson.completed -> ResourcesR.string.lesson_state_completed
                    lesson.state == Lesson.State.IN_PROGRESS -> ResourcesR.string.lesson_state_in_progress
                    else -> ResourcesR.string.lesson_state_not_started
                }
            )
            // Unlocked and placeholder rows are reset to full opacity, since a recycled holder may
            // still be dimmed from a locked lesson.
            itemView.alpha = if (lesson?.locked == true) LOCKED_ALPHA else 1f
        }
    }

    private companion object {
        const val LOCKED_ALPHA = 0.5f

        val DIFF = object : DiffUtil.ItemCallback<LessonElement>() {
            override fun areItemsTheSame(oldItem: LessonElement, newItem: LessonElement): Boolean =
                oldItem.lesson.id == newItem.lesson.id

            // Uses data class equality, so a change in isNext or in any lesson field rebinds the
            // row.
            override fun areContentsTheSame(oldItem: LessonElement, newItem: LessonElement): Boolean =
                oldItem == newItem
        }
    }
}
