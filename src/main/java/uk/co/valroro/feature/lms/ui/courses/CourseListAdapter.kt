/*
 * Binds paged courses into the platform two-line row layout, with text1 for the title and text2
 * for the enrollment state. Rows are matched by course id, and a course whose contents changed
 * rebinds its row.
 */
package uk.co.valroro.feature.lms.ui.courses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * The course rows of one course list tab: the course title with the member's enrollment below.
 * A row click reports its course.
 */
internal class CourseListAdapter(
    private val onCourseClick: (Course) -> Unit
) : PagingDataAdapter<Course, CourseListAdapter.ViewHolder>(DIFF) {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is still
     * passed so that its layout params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A placeholder row (not loaded yet) shows nothing and is not clickable.
        val course = getItem(position)
        holder.title.text = course?.title
        // Completion is checked first, so a course that is both completed and enrolled reads as
        // completed. A course that is neither shows no state.
        holder.state.text = when {
            course == null -> null
            course.isCompleted() -> holder.itemView.context.getString(ResourcesR.string.completed_tab_title)
            course.isEnrolled -> holder.itemView.context.getString(ResourcesR.string.enrolled_tab_title)
            else -> null
        }
        // The listener is set on every bind, so a recycled row reports the course it now shows.
        holder.itemView.setOnClickListener { course?.also(onCourseClick) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val state: TextView = view.findViewById(android.R.id.text2)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Course>() {
            override fun areItemsTheSame(oldItem: Course, newItem: Course): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Course, newItem: Course): Boolean = oldItem == newItem
        }
    }
}
