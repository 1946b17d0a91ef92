package uk.co.valroro.feature.event.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventsServiceRetrofit {

    /** [direction] is "future" or "past". */
    @GET("/api/v2/events")
    fun getEvents(@Query("direction") direction: String): Single<EventsDto>

    @GET("/api/v2/events/{id}")
    fun getEvent(@Path("id") eventId: String): Single<EventResponseDto>

    /** The response holds "available": true while the event's livestream can be watched. */
    @GET("/api/v2/events/{id}/livestream")
    fun livestreamAvailability(@Path("id") eventId: String): Single<Map<String, Any?>>

    /** The current user's RSVPs for every event, each with its event. */
    @GET("/api/v2/events/rsvps")
    fun fetchAllRsvpsForAllEvents(): Single<AccountRsvpDto>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {

        @Provides
        fun provideEventsServiceRetrofit(retrofit: Retrofit): EventsServiceRetrofit =
            retrofit.create(EventsServiceRetrofit::class.java)
    }
}
