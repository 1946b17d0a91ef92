package uk.co.valroro.feature.lms.ui

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.lib.navigationui.NavigationExt
import uk.co.valroro.lib.navigationui.NavigationExt.navigateToUri

/**
 * Opens the course screens in the activity's navigation graph. Does nothing when the activity
 * hosts no navigation graph.
 */
class LmsNavigation(private val activity: FragmentActivity) {

    fun openCourse(courseId: String) {
        // The id goes into the path as given, without encoding.
        NavigationExt.findNavController(activity)?.navigateToUri(Uri.parse("deeplink://course/$courseId"))
    }

    fun openCourses(type: CourseType) {
        NavigationExt.findNavController(activity)?.navigateToUri(Uri.parse("deeplink://courses/${type.toPath()}"))
    }

    fun openLesson(courseId: String, lessonId: String) {
        NavigationExt.findNavController(activity)?.navigateToUri(Uri.parse("deeplink://course/$courseId/lesson/$lessonId"))
    }

    fun openCourseMembers(courseId: String, type: CourseType) {
        NavigationExt.findNavController(activity)?.navigateToUri(Uri.parse("deeplink://course/$courseId/members/${type.toPath()}"))
    }

    fun openGroup(groupKey: String) {
        NavigationExt.findNavController(activity)?.navigateToUri(Uri.parse("deeplink://group/$groupKey"))
    }
}
