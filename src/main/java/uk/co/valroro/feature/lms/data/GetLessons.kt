/*
 * Loads one page of a course's lessons from LmsApi and maps it to domain lessons, keeping only
 * published HTML ones. It then fetches the course with GetCourse and, if the course is sequential,
 * marks later unfinished lessons as locked. The two requests run one after the other through
 * flatMap, so an error from either one fails the returned Single.
 */
package uk.co.valroro.feature.lms.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.feature.lms.domain.Lesson

class GetLessons @Inject constructor(
    private val lessonMapper: LessonDto.Mapper,
    private val getCourse: GetCourse,
    private val apiProvider: Provider<LmsApi>
) {

    /**
     * startedFrom is sent as the page query value, and apiProvider.get() is called again on every
     * request.
     */
    fun getLessonPage(id: String, startedFrom: Int?): Single<Lesson.Page> =
        toLessonPage(
            apiProvider.get().getLessons(
                id,
                startedFrom
            ),
            id
        )
            .flatMap { result -> mapCourseResult(id, result) }

    private fun toLessonPage(single: Single<LessonDto.ListResponse>, courseId: String): Single<Lesson.Page> =
        single.map { result -> result.toHtmlLessonPage(courseId = courseId) }

    private fun mapCourseResult(courseId: String, result: Lesson.Page): Single<Lesson.Page> =
        getCourse.getCourse(courseId).map { lessonPage -> applyCourseLock(result, lessonPage) }

    private fun applyCourseLock(result: Lesson.Page, lessonPage: Course): Lesson.Page =
        lockLessonsAfterProgress(result, lessonPage)

    // In sequential courses, uncompleted lessons after the first uncompleted one are locked.
    private fun lockLessonsAfterProgress(page: Lesson.Page, course: Course): Lesson.Page =
        when {
            !course.isSequential -> page
            page.lessons.isEmpty() -> page
            else -> {
                // Example: if lesson 1 is done and lessons 2 and 3 are not, the position is 2 and
                // only lesson 3 is locked. If every lesson is done, the last lesson is used and
                // nothing is locked.
                val lastFinishedLesson = page.lessons.firstOrNull { lesson ->
                    !lesson.completed
                } ?: page.lessons.last()
                page.copy(lessons = page.lessons.markLessonsLocked(
                    lastFinishedLesson.position
                ))
            }
        }

    private fun List<Lesson>.markLessonsLocked(position: Int): List<Lesson> {
        // Every lesson's locked flag is overwritten here, so any value set earlier is lost.
        return map { lesson ->
            lesson.copy(locked = lesson.position > position && !lesson.completed)
        }
    }

    private fun LessonDto.ListResponse.toHtmlLessonPage(courseId: String) = lessonMapper
        .mapPage(
            courseId,
            this
        )
        .run {
            // This filter runs before locking, so unpublished or non-HTML lessons never decide the
            // lock position.
            copy(lessons = lessons.filter { it.published && it.type == Lesson.Type.HTML })
        }
}
