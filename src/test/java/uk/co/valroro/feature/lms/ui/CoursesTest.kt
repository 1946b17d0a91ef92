/*
 * Checks the member's course lists, a course's page, enrolling, lessons and a paid course against
 * courses seeded on the server. Each test signs the member in and opens a link with open. It then
 * reads the shown fragment's outer class name and the texts on screen, or the course's enrolled,
 * completed and lesson records on the server. addCourse takes a title followed by lesson titles,
 * which the course page lists numbered from 1.
 */
package uk.co.valroro.feature.lms.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.valroro.host.Start
import uk.co.valroro.lib.resources.R
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.stubs.PlayStoreBilling
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts

/** The member's courses, one course's page, and enrolling in it. */
@RunWith(RobolectricTestRunner::class)
class CoursesTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val member = server.addMember("member@example.com", "password1")

    @After
    fun stopServer() = server.stop()

    private fun open(link: String): FragmentActivity {
        Screens.signIn(app, server, member)
        // settle(3000) runs before returning, so the course data has loaded by the time callers
        // read the screen.
        return Screens.openLink(app, link).also { Start.settle(3000) }
    }

    /**
     * Keeps only the outer class of the shown fragment, e.g. CourseListFragment from any nested
     * entry point.
     */
    private fun FragmentActivity.screenName() = shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$')

    @Test
    fun myCoursesListTheCoursesTheMemberIsEnrolledIn() {
        // Only Map reading is enrolled; First aid exists but must not be listed.
        server.addCourse("Map reading", "Compass").enrolled += member.id
        server.addCourse("First aid", "Bandages")

        val activity = open("deeplink://courses/my")

        assertEquals("CourseListFragment", activity.screenName())
        val texts = activity.window.decorView.texts()
        assertTrue(texts.toString(), texts.contains("Map reading") && !texts.contains("First aid"))
    }

    @Test
    fun myCoursesTabsCountTheEnrolledAndCompletedCourses() {
        server.addCourse("Map reading", "Compass").enrolled += member.id
        server.addCourse("First aid", "Bandages").apply { enrolled += member.id; completed += member.id }
        server.addCourse("Knots", "Bowline").enrolled += member.id

        val texts = open("deeplink://courses/my").window.decorView.texts()

        // All three courses are enrolled, but First aid is also completed, so the enrolled tab
        // must read 2 and the completed tab 1. A completed course is counted apart from the
        // enrolled ones, as in 3 enrolled minus 1 completed equals 2.
        val titles = listOf(R.string.enrolled_tab_title to 2, R.string.completed_tab_title to 1).map { (title, count) -> app.getString(title) + " ($count)" }
        assertTrue(texts.toString(), texts.containsAll(titles))
    }

    @Test
    fun enrollingFromACoursePageMakesTheMemberALearner() {
        val course = server.addCourse("First aid", "Bandages", "Splints")
        val activity = open("deeplink://course/${course.id}")
        assertEquals("CourseDetailsPageFragment", activity.screenName())

        // Enroll is tapped by its visible label, after which the first lesson must show as 1.
        // Bandages.
        activity.window.decorView.tap("Enroll")
        Start.settle(2000)

        // The member must be the course's only learner.
        assertEquals(setOf(member.id), course.enrolled.toSet())
        assertTrue(activity.window.decorView.texts().toString(), activity.window.decorView.texts().contains("1. Bandages"))
    }

    @Test
    fun buyingAPaidCourseEndsUnpaidAndLeavesTheMemberOutOfIt() {
        val course = server.addCourse("Mountain leader", "Navigation").apply { inAppProductId = "mountain_leader" }
        // The store's catalogue gets a product matching the course's inAppProductId, with
        // 9_990_000 being £9.99 in millionths.
        Start.serveStore(app).catalogue["mountain_leader"] =
            PlayStoreBilling.Product("mountain_leader", "inapp", "Mountain leader", "£9.99", 9_990_000, "GBP")
        val activity = open("deeplink://course/${course.id}")

        // The premium badge starts the purchase; the snackbar must then show the
        // billing-unavailable text, and the member must stay unenrolled.
        activity.findViewById<View>(uk.co.valroro.feature.lms.R.id.premium_badge).tap()
        Start.settle()

        val snackbar = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(app.getString(uk.co.valroro.lib.resources.R.string.billing_error_unavailable), snackbar.text.toString())
        assertTrue(course.enrolled.isEmpty())
    }

    @Test
    fun completingTheLastLessonCompletesTheCourse() {
        val course = server.addCourse("Map reading", "Compass")
        course.enrolled += member.id
        // The course has one lesson, so completing it completes the last lesson.
        val lesson = course.lessons.single()
        val activity = open("deeplink://course/${course.id}")

        activity.window.decorView.tap("1. Compass")
        Start.settle(2000)
        activity.window.decorView.tap("Mark as completed")
        Start.settle(2000)

        // Both the lesson's completedBy and the course's completed must hold only the member.
        assertEquals(setOf(member.id) to setOf(member.id), lesson.completedBy.toSet() to course.completed.toSet())
    }

    @Test
    fun seeAllOnACoursesMembersListsItsLearners() {
        val course = server.addCourse("Map reading", "Compass")
        // Seven hikers plus the member are enrolled, eight learners in all.
        val learners = (1..7).map { server.addMember("hiker$it@example.com", "password1", "hiker$it") }
        course.enrolled += learners.map { it.id } + member.id
        val activity = open("deeplink://course/${course.id}")
        // Walks the view tree level by level, each step replacing a level with all children of its
        // ViewGroups and ending at an empty level. The first shown TabLayout found this way is the
        // one used.
        val tabs = generateSequence<List<android.view.View>>(listOf(activity.window.decorView)) { level ->
            level.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
        }.flatten().filterIsInstance<com.google.android.material.tabs.TabLayout>().first { it.isShown }
        (0 until tabs.tabCount).mapNotNull(tabs::getTabAt).first { it.text == "Members" }.select()
        Start.settle(1000)

        activity.window.decorView.tap("See all")
        Start.settle(2000)

        assertEquals("MembersListFragment", activity.screenName())
        assertTrue(activity.window.decorView.texts().toString(), activity.window.decorView.texts().contains("hiker1"))
    }
}
