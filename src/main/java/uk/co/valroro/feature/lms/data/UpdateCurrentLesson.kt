/*
 * Sets the current lesson of a course, sending the lesson id in a one-entry map under "lesson_id".
 */
package uk.co.valroro.feature.lms.data

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider

class UpdateCurrentLesson @Inject constructor(private val apiProvider: Provider<LmsApi>) {

    fun update(courseId: String, lessonId: String): Completable =
        apiProvider.get().updateCurrentLesson(courseId, mapOf("lesson_id" to lessonId))
}
