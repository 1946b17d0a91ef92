/*
 * Loads the course, then picks the enroll or unenroll API call from its current state.
 */
package uk.co.valroro.feature.lms.data

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.lms.domain.Course

class ToggleCourseEnrollment @Inject constructor(
    private val apiProvider: Provider<LmsApi>,
    private val getCourse: GetCourse
) {

    fun toggle(courseId: String): Completable = getCourse.getCourse(courseId)
        .flatMapCompletable { course: Course ->
            val api = apiProvider.get()
            // If loading the course fails, no API call is made and the error passes downstream.
            if (course.canEnroll()) api.enrollCourse(courseId) else api.unenrollCourse(courseId)
        }
}
