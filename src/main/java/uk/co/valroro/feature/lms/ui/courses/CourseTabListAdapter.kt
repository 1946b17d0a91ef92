/*
 * Supplies one page per course type, where each page is a RecyclerView of that type's paged
 * courses. The item list is the course types themselves, and the view type encodes the type, so
 * each holder is created for one specific type and all of its setup happens in the ViewHolder's
 * init. That setup wraps the course adapter with loading, error and empty-state adapters. It then
 * feeds it the type's paging data from the shared CourseTypeDataHolder and reloads it when that
 * type's refresh event arrives. All observers are bound to the view lifecycle owner.
 */
package uk.co.valroro.feature.lms.ui.courses

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.lms.databinding.ListCoursesBinding
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.androidx.lifecycle.observeEvent
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.pagination.buildOnTop
import uk.co.valroro.lib.recyclerview.createDividerItemDecoration
import uk.co.valroro.lib.resources.R

internal class CourseTabListAdapter(
    private val viewLifecycleOwner: LifecycleOwner,
    private val courseTypeDataHolder: CourseTypeDataHolder,
    private val layoutFactories: LayoutFactories,
    private val onCourseClick: (Course) -> Unit
) : ListAdapter<CourseType, CourseTabListAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<CourseType>() {
        /**
         * A CourseType value carries no further content, so identity and content comparison are
         * the same equality check.
         */
        override fun areItemsTheSame(oldItem: CourseType, newItem: CourseType): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: CourseType, newItem: CourseType): Boolean =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Reverses getItemViewType: the ordinal indexes values(), so view type 1 gives the second
        // declared type.
        val courseType =
            CourseType.values()[viewType]
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListCoursesBinding.inflate(layoutInflater, parent, false)

        return ViewHolder(
            viewLifecycleOwner,
            courseTypeDataHolder,
            layoutFactories,
            binding,
            courseType,
            onCourseClick
        )
    }

    // The view type is the course type's ordinal, mapped back in onCreateViewHolder
    override fun getItemViewType(position: Int): Int = getItem(position).ordinal

    // Nothing to bind, because each holder is fully wired to its course type at creation and is
    // only reused for the same view type, hence the same course type.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // no op
    }


    internal class ViewHolder(
        private val viewLifecycleOwner: LifecycleOwner,
        courseTypeDataHolder: CourseTypeDataHolder,
        private val layoutFactories: LayoutFactories,
        binding: ListCoursesBinding,
        courseType: CourseType,
        onCourseClick: (Course) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per created holder, so the observers below are registered once per page rather
         * than on every bind.
         */
        init {
            val courseListAdapter = CourseListAdapter(onCourseClick)

            with(binding.recyclerView) {
                layoutManager = LinearLayoutManager(itemView.context)
                addItemDecoration(
                    binding.root.context.createDividerItemDecoration(
                        1
                    ) {
                        leftInset = 16
                        color = ThemeColor.POST_BACKGROUND.colorInt(itemView.context)
                    }
                )
                adapter = courseListAdapter.buildOnTop {
                    val refreshLoadingAdapter = refreshLoading(
                        layoutFactories.loadingLayout(ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                    val appendLoadingAdapter = appendLoading(
                        layoutFactories.loadingLayout(ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                    val emptyStateAdapter = empty(
                        layoutFactories.emptyBindingLayout(R.string.courses_empty) { emptyBinding ->
                            emptyBinding.root.updateLayoutParams {
                                height = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                        }
                    )
                    val refreshErrorAdapter = refreshError(
                        layoutFactories.errorLayout(courseListAdapter, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                    val appendErrorAdapter = appendError(
                        layoutFactories.errorLayout(courseListAdapter, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                    // The order sets vertical placement: refresh loading, refresh error and the
                    // empty state sit above the courses, while append error and append loading sit
                    // below them.
                    ConcatAdapter(
                        refreshLoadingAdapter,
                        refreshErrorAdapter,
                        emptyStateAdapter,
                        courseListAdapter,
                        appendErrorAdapter,
                        appendLoadingAdapter
                    )
                }
            }

            // submitData with the view lifecycle stops collecting the submitted stream when that
            // lifecycle ends.
            courseTypeDataHolder.getPagingData(courseType).observe(viewLifecycleOwner) { pagingData ->
                courseListAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
            }

            // Each refresh event triggers one reload of this type's list, and it restarts at the
            // first page because the source's refresh key is null.
            courseTypeDataHolder.getRefreshEvent(courseType)
                .observeEvent(viewLifecycleOwner) { courseListAdapter.refresh() }
        }
    }
}
