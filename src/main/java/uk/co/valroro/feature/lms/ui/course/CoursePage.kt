package uk.co.valroro.feature.lms.ui.course

import android.content.Context
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.MembersPage
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * What the course details screen shows: the course, the body tabs it offers and the lesson list
 * position to restore (CourseDetailsViewModel.NO_SCROLL when there is none).
 */
data class CoursePage(
    val course: Course,
    val tabs: List<Tab>,
    val scrollPosition: Int
) {

    sealed class Tab {
        object Lessons : Tab()

        /**
         * The first page of each member list; completed comes first, as the view model zips them.
         */
        data class Members(val completed: MembersPage, val enrolled: MembersPage) : Tab() {
            val enrolledVisible: Boolean get() = enrolled.members.isNotEmpty()
            val completedVisible: Boolean get() = completed.members.isNotEmpty()
        }
    }

    fun course(): Course = course

    fun courseId(): String = course.id

    fun dedicatedGroup(): Course.DedicatedGroup? = course.dedicatedGroup

    fun isPremium(): Boolean = course.premiumStatus is Course.PremiumStatus.InAppPurchase

    /**
     * A bought course cannot be left, so only free enrolled courses offer unenrolling.
     */
    fun canUnenroll(): Boolean = course.isEnrolled && !isPremium()

    fun canRestart(): Boolean = course.isCompleted()

    fun scrollPosition(): Int = scrollPosition

    fun hasDescriptionTab(): Boolean = !course.description.isNullOrEmpty()

    fun hasMembersTab(): Boolean = members() != null

    fun members(): Tab.Members? = tabs.filterIsInstance<Tab.Members>().firstOrNull()

    /**
     * The enroll button label: the price for a course bought in the app, otherwise a plain enroll.
     */
    fun description(context: Context): String =
        when (val premiumStatus = course.premiumStatus) {
            is Course.PremiumStatus.InAppPurchase ->
                context.getString(ResourcesR.string.course_buy, premiumStatus.price.orEmpty())
            else -> context.getString(ResourcesR.string.course_enroll)
        }
}
