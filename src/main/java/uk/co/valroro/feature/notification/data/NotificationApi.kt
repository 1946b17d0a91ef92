package uk.co.valroro.feature.notification.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET

interface NotificationApi {

    @GET("/api/v2/activities/total_count")
    fun getActivitiesTotalCount(): Single<ActivitiesTotalCountDto>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {

        @Provides
        fun notificationApi(retrofit: Retrofit): NotificationApi = retrofit.create(NotificationApi::class.java)
    }
}
