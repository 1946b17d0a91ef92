/*
 * Asks the LMS API to restart a course and returns that call's Completable as is.
 */
package uk.co.valroro.feature.lms.data

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider

class RestartCourse @Inject constructor(private val apiProvider: Provider<LmsApi>) {

    fun restart(courseId: String): Completable = apiProvider.get().restartCourse(courseId)
}
