/*
 * Retrofit endpoints for the notification activities, plus a Hilt module that builds the interface
 * from the injected Retrofit. Each path starts with a slash, so it resolves from the host of the
 * base URL.
 */
package uk.co.valroro.feature.notification.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface NotificationApi {

    @GET("/api/v2/activities/total_count")
    fun getActivitiesTotalCount(): Single<ActivitiesTotalCountDto>

    @GET("/api/v2/activities")
    fun getActivities(): Single<ActivitiesResponseDto>

    @POST("/api/v2/activities/{activity_id}/seen")
    fun markActivitySeen(@Path("activity_id") activityId: String): Completable

    @POST("/api/v2/activities/mark_all_as_read")
    fun markAllAsRead(): Completable

    /**
     * The same total_count path answers GET with the count and DELETE with a reset of the unread
     * counter.
     */
    @DELETE("/api/v2/activities/total_count")
    fun resetUnreadActivitiesCounter(): Completable

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {

        @Provides
        fun notificationApi(retrofit: Retrofit): NotificationApi = retrofit.create(NotificationApi::class.java)
    }
}
