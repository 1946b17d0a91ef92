/*
 * Retrofit declarations for the chat calls. Each path begins with a slash, so it resolves from the
 * base URL's host root. Calls with a body return Single, and calls without one return Completable.
 */
package uk.co.valroro.feature.livestream.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Livestream chat endpoints used by [LiveStreamChatApi].
 */
internal interface ChatServiceRetrofit {

    @POST("/api/v3/chat_sessions")
    fun createChatSession(): Single<NewChatResponseDto>

    /**
     * The livestream id fills the path segment.
     */
    @GET("/api/v3/livestreams/{id}/messages")
    fun getChatHistory(@Path("id") livestreamId: Long): Single<ChatHistoryResponseDto>

    @POST("/api/v3/chat_sessions/{id}/heartbeat")
    fun sendChatHeartbeat(@Path("id") chatSessionId: Long): Completable

    /**
     * FormUrlEncoded is required for the Field parameters, which are sent as the form fields uuid
     * and content.
     */
    @FormUrlEncoded
    @POST("/api/v3/chat_sessions/{id}/messages")
    fun sendChatMessage(
        @Path("id") chatSessionId: Long,
        @Field("uuid") uuid: String,
        @Field("content") content: String,
    ): Completable
}
