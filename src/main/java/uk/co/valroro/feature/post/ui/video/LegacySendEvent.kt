/*
 * Sends a LegacyEvent to a tracking endpoint as a Retrofit POST and returns the call as an Rx
 * Completable. The event's fields are mapped onto query parameters.
 */
package uk.co.valroro.feature.post.ui.video

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

class LegacySendEvent @Inject constructor(private val retrofitProvider: Provider<Retrofit>) {
    /**
     * Each read asks the provider for a Retrofit and builds a new Api proxy from it.
     */
    private val api: Api get() = retrofitProvider.get().create(Api::class.java)

    fun sendEvent(event: LegacyEvent): Completable = api.sendEventOld(
        event.eventType,
        event.resourceType,
        event.resourceId,
        event.metadata,
        ""
    )

    interface Api {

        // Type and resource go as fixed query keys, and each metadata entry becomes one more query
        // parameter.
        @POST("/api/v1/tracking/events")
        fun sendEventOld(
            @Query(value = "event_type") eventType: String,
            @Query(value = "resource_type") resourceType: String,
            @Query(value = "resource_id") resourceId: String,
            @QueryMap metadata: Map<String, String>?,
            @Body body: Any
        ): Completable
    }
}
