/*
 * Fetches one lesson of a course and maps it. The course id is passed to the mapper together with
 * the response.
 */
package uk.co.valroro.feature.lms.data

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.lms.domain.Lesson

class GetLesson @Inject constructor(
    private val apiProvider: Provider<LmsApi>,
    private val lessonMapper: LessonDto.Mapper
) {

    fun getLesson(
        courseId: String,
        lesson: String
    ): Single<Lesson> = api.getLesson(courseId, lesson).flatMapMaybe { it.toLesson(courseId) }.toSingle()

    /**
     * The API is taken from the provider on each call, so every getLesson uses whichever LmsApi
     * the provider currently supplies.
     */
    private val api: LmsApi
        get() = apiProvider.get()

    // A null mapping result completes empty, which toSingle() turns into an error.
    private fun LessonDto.Response.toLesson(courseId: String): Maybe<Lesson> = Maybe.fromCallable {
        lessonMapper.mapResponse(courseId, this)
    }
}
