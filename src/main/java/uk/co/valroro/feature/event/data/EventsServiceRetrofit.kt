package uk.co.valroro.feature.event.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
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

    /** The current user's RSVP for each of [eventIds]. */
    @GET("/api/v2/events/rsvps/mine")
    fun getUserEventRsvps(@Query("event_ids[]") eventIds: List<String>): Single<UserEventsRsvpDto>

    /** Attendees and RSVP totals for each of [eventIds]. */
    @GET("/api/v2/events/rsvps/summary")
    fun getEventRsvps(@Query("event_ids[]") eventIds: List<String>): Single<EventsRsvpDto>

    /** Sets the current user's RSVP to the event. */
    @PUT("/api/v2/events/{id}/rsvp")
    fun updateEventRsvp(@Path("id") eventId: String, @Body request: EventRsvpRequestDto): Completable

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {

        @Provides
        fun provideEventsServiceRetrofit(retrofit: Retrofit): EventsServiceRetrofit =
            retrofit.create(EventsServiceRetrofit::class.java)
    }
}
