/*
 * Flips a lesson's completion by loading the lesson, then sending either the uncomplete or the
 * complete call based on its current state.
 */
package uk.co.valroro.feature.lms.data

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.lms.domain.Lesson

class ToggleLessonCompletion @Inject constructor(
    private val getLesson: GetLesson,
    private val apiProvider: Provider<LmsApi>
) {

    fun toggle(
        courseId: String,
        lessonId: String
    ): Completable = getLesson.getLesson(courseId, lessonId)
        .flatMapCompletable { lesson ->
            val api = apiProvider.get()
            // Only COMPLETED leads to uncomplete; every other state marks the lesson complete.
            if (lesson.state == Lesson.State.COMPLETED) {
                api.uncompleteLesson(courseId, lessonId)
            } else {
                api.completeLesson(courseId, lessonId)
            }
        }
}
