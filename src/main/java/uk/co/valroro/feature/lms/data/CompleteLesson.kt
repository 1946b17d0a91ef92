package uk.co.valroro.feature.lms.data

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.lms.domain.Lesson

/**
 * Marks a lesson completed; a lesson that is already completed is left as it is.
 */
class CompleteLesson @Inject constructor(
    private val apiProvider: Provider<LmsApi>,
    private val getLesson: GetLesson
) {

    fun complete(courseId: String, lessonId: String): Completable =
        getLesson.getLesson(courseId, lessonId).flatMapCompletable { lesson ->
            if (lesson.state == Lesson.State.COMPLETED) {
                Completable.complete()
            } else {
                apiProvider.get().completeLesson(courseId, lessonId)
            }
        }
}
