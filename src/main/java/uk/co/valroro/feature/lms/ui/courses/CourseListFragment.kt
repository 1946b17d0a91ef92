package uk.co.valroro.feature.lms.ui.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.feature.lms.ui.lmsNavigation
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * The member's courses in two tabs, enrolled and completed, each a paged list. The tab of the
 * course type the screen was opened with is selected first. A course opens its details page.
 */
abstract class CourseListFragment : Fragment() {

    private val viewModel: CourseListViewModel by viewModels()
    private val navigation by lazy { lmsNavigation() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TabLayout(context), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(ViewPager2(context), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as LinearLayout
        val presenter = Presenter(
            tabLayout = root.getChildAt(0) as TabLayout,
            pager = root.getChildAt(1) as ViewPager2,
            viewLifecycleOwner = viewLifecycleOwner,
            viewModel = viewModel,
            onCourseClick = { course: Course -> navigation.openCourse(course.id) }
        )
        presenter.selectCourseType(viewModel.getCourseType())
        viewModel.getTabTitles().observe(viewLifecycleOwner) { presenter.showTabTitles(it) }
        // A course changed on its details page (enrolled, unenrolled, restarted) reloads both lists.
        // The key is CourseDetailsPageFragment.COURSE_CHANGED_RESULT_KEY.
        setFragmentResultListener("on_course_changed") { _, _ ->
            viewModel.emitRefreshEvents()
        }
    }

    class Presenter internal constructor(
        private val tabLayout: TabLayout,
        private val pager: ViewPager2,
        viewLifecycleOwner: LifecycleOwner,
        private val viewModel: CourseListViewModel,
        onCourseClick: (Course) -> Unit
    ) {
        private var titles: Map<CourseType, CharSequence> = emptyMap()

        init {
            val adapter = CourseTabListAdapter(viewLifecycleOwner, viewModel, LayoutFactories(), onCourseClick)
            pager.adapter = adapter
            // Both pages load at once: the counted tab titles are built only once both lists have loaded.
            pager.offscreenPageLimit = CourseType.values().size - 1
            adapter.submitList(CourseType.values().toList())
            TabLayoutMediator(tabLayout, pager) { tab, position -> configureTab(tab, position) }.attach()
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel.setCourseType(CourseType.values()[position])
                }
            })
        }

        fun selectCourseType(courseType: CourseType) {
            pager.setCurrentItem(courseType.ordinal, false)
        }

        /**
         * The counted titles arrive once both lists have loaded; until then the plain titles show.
         */
        fun showTabTitles(titles: Map<CourseType, CharSequence>) {
            this.titles = titles
            for (position in 0 until tabLayout.tabCount) {
                tabLayout.getTabAt(position)?.also { configureTab(it, position) }
            }
        }

        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            val courseType = CourseType.values()[position]
            tab.text = titles[courseType] ?: tab.view.context.getString(
                when (courseType) {
                    CourseType.ENROLLED -> ResourcesR.string.enrolled_tab_title
                    CourseType.COMPLETED -> ResourcesR.string.completed_tab_title
                }
            )
        }
    }

    /**
     * CourseListFragment is abstract, and this Hilt entry point is the class that gets instantiated.
     */
    @AndroidEntryPoint(CourseListFragment::class)
    class CourseListEntryPoint : Hilt_CourseListFragment_CourseListEntryPoint()
}
