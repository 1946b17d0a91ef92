/*
 * Declares the Retrofit endpoints for courses, lessons and course members. Reads return RxJava
 * Single, and actions whose response body is not used return Completable. A Hilt module builds the
 * implementation from the app's Retrofit instance. A request is made only when the returned Single
 * or Completable is subscribed.
 */
package uk.co.valroro.feature.lms.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface LmsApi {

    @GET("/api/v3/courses/{type}")
    fun getCoursesByType(
        @Path("type") type: String
    ): Single<CourseDto.ListResponse>

    @GET("/api/v3/courses/{course_id}")
    fun getCourse(
        @Path("course_id") courseId: String
    ): Single<CourseDto.Response>

    @GET("/api/v2/courses/{course_id}/lessons")
    fun getLessons(
        @Path("course_id") courseId: String,
        @Query("page") starndId: Int?
    ): Single<LessonDto.ListResponse>

    @GET("/api/v2/courses/{course_id}/lessons/{lesson_id}")
    fun getLesson(
        @Path("course_id") courseId: String,
        @Path("lesson_id") lessonId: String
    ): Single<LessonDto.Response>

    @POST("/api/v2/courses/{course_id}/lessons/{lesson_id}/complete")
    fun completeLesson(
        @Path("course_id") courseId: String,
        @Path("lesson_id") lessonId: String
    ): Completable

    @POST("/api/v2/courses/{course_id}/enroll")
    fun enrollCourse(
        @Path("course_id") courseId: String
    ): Completable

    @POST("/api/v2/courses/{course_id}/unenroll")
    fun unenrollCourse(
        @Path("course_id") courseId: String
    ): Completable

    @POST("/api/v2/courses/{course_id}/lessons/{lesson_id}/uncomplete")
    fun uncompleteLesson(
        @Path("course_id") courseId: String,
        @Path("lesson_id") lessonId: String
    ): Completable

    @POST("/api/v2/courses/{course_id}/restart")
    fun restartCourse(
        @Path("course_id") courseId: String
    ): Completable

    /**
     * Paging works the same way as in getLessons: a null startedFrom sends no page parameter.
     */
    @GET("/api/v2/courses/{course_id}/users/{type}")
    fun getCourseMembers(
        @Path("course_id") courseId: String,
        @Path("type") type: String,
        @Query("page") startedFrom: Int?
    ): Single<MemberDto.ListResponse>

    /**
     * The map is sent as the request body through whatever converter the injected Retrofit
     * instance has.
     */
    @PUT("/api/v2/courses/{course_id}/current_lesson")
    fun updateCurrentLesson(
        @Path("course_id") courseId: String,
        @Body body: Map<String, String>
    ): Completable

    @GET
    fun getNextCourses(
        @Url url: String
    ): Single<CourseDto.ListResponse>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        // This provider is unscoped, so each injection or Provider.get() call runs retrofit.create
        // again; GetLessons makes one such call per request.
        @Provides
        fun provideLmsApi(retrofit: Retrofit): LmsApi =
            retrofit.create(LmsApi::class.java)
    }
}
