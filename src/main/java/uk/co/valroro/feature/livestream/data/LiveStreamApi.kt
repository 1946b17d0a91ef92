/*
 * Declares the Retrofit endpoints for creating, reading, updating and stopping livestreams,
 * posting viewer counts, raising hands, changing participant roles and fetching a screen-sharing
 * uid. Calls return RxJava Singles or Completables. Paths start with a slash, so Retrofit resolves
 * them from the host root and ignores any path in the base URL. The nested Hilt module builds the
 * implementation from the Retrofit binding in the singleton component.
 */
package uk.co.valroro.feature.livestream.data

import dagger.Provides
import dagger.hilt.InstallIn
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface LiveStreamApi {

    /**
     * Sent as a form body, where Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("/api/v3/livestreams")
    fun createLiveStream(
        @Field("group_key") channelKey: String?,
        @Field("type") type: String?
    ): Single<LiveStreamResponseDto>

    @GET("/api/v3/livestreams/{id}")
    fun fetchLiveStreamUrl(@Path("id") id: Long): Single<LiveStreamResponseDto>

    /**
     * Form-encoded partial update, in which push_enabled and broadcast_id default to null and are
     * omitted unless given.
     */
    @FormUrlEncoded
    @PATCH("/api/v3/livestreams/{id}")
    fun updateLiveStreamStatus(
        @Path("id") id: Long,
        @Field("state") state: String,
        @Field("push_enabled") push_enabled: Boolean? = null,
        @Field("broadcast_id") broadcast_id: String? = null
    ): Completable

    /**
     * Sends the whole GoLiveRequest through the converter instead of as form fields.
     */
    @PUT("/api/v3/livestreams/{id}")
    fun putLiveStreamStatus(
        @Path("id") id: Long,
        @Body liveStreamRequest: GoLiveRequest
    ): Completable

    @POST("/api/v3/livestreams/{id}/viewers")
    fun postViewersCount(
        @Path("id") id: Long,
        @Body activeViewers: ViewerCountDto
    ): Completable

    @POST("/api/v3/livestreams/{id}/stop")
    fun stopStream(
        @Path("id") id: Long
    ): Completable

    /**
     * The map becomes the request body object, so callers choose its keys.
     */
    @POST("/api/v3/livestreams/{id}/raise_hand")
    fun toggleRaiseHand(
        @Path("id") id: Long,
        @Body raiseHand: Map<String, String?>
    ): Completable

    @POST("/api/v3/livestreams/{id}/update_participant_role")
    fun changeParticipantRole(
        @Path("id") id: Long,
        @Body role: Map<String, String?>
    ): Completable

    @GET("/api/v3/livestreams/{id}/screen_sharing_uid")
    fun screenSharingUid(
        @Path("id") id: Long
    ): Single<ScreenSharingDto>

    /**
     * The provider below is unscoped, so each injection calls Retrofit.create again rather than
     * sharing one proxy.
     */
    @InstallIn(dagger.hilt.components.SingletonComponent::class)
    @dagger.Module
    object Module {

        // Read by the generated factory as the module's shared instance.
        @JvmField
        val instance: Module = this

        @Provides
        fun provideLiveStreamApi(retrofit: Retrofit): LiveStreamApi =
            retrofit.create(LiveStreamApi::class.java)
    }
}
