/*
 * Declares the message feature's HTTP calls as a Retrofit interface. Each call returns a Single,
 * or a Completable for the read markers, and makes its request only when subscribed.
 * ConversationsConverter turns the responses into domain objects. Paged responses carry in meta
 * the cursor that the matching next-page method takes. The conversationsSync property instead
 * blocks the calling thread on the first conversations page and throws if that call fails.
 */
package uk.co.valroro.feature.message.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The conversation, message and friend endpoints used by [ConversationsRepository]. The next-page
 * calls take the cursor the previous page returned, which is the full address of the next page.
 */
interface ConversationServiceRetrofit {

    /**
     * Page and page size go out as query strings, so callers pass numbers already turned into
     * text, such as "1" and "20".
     */
    @GET("/api/v1/friends")
    fun getFriends(@Query("page") page: String, @Query("per_page") perPage: String): Single<FriendsListResponseDto>

    /**
     * Same path as getFriends, but filtered by display_name and sent with no page or per_page, so
     * the server's defaults apply.
     */
    @GET("/api/v1/friends")
    fun searchFriendsByName(@Query("display_name") query: String): Single<FriendsListResponseDto>

    @GET
    fun friendsNextPage(@Url cursor: String): Single<FriendsListResponseDto>

    @GET("/api/v1/conversations")
    fun getConversations(): Single<ConversationsDto>

    @GET
    fun conversationsNextPage(@Url cursor: String): Single<ConversationsDto>

    @POST("/api/v1/conversations")
    fun createConversation(@Body body: CreateConversationRequestDto): Single<ConversationResponseDto>

    @GET("/api/v1/conversations/{conversationId}")
    fun getConversation(@Path("conversationId") conversationId: String): Single<ConversationResponseDto>

    @POST("/api/v1/conversations/{conversationId}/read")
    fun markConversationRead(@Path("conversationId") conversationId: String, @Body body: Any): Completable

    @GET("/api/v1/conversations/{conversationId}/messages")
    fun getMessages(@Path("conversationId") conversationId: String): Single<MessagesResponseDto>

    @GET
    fun messagesNextPage(@Url cursor: String): Single<MessagesResponseDto>

    @POST("/api/v1/conversations/{conversationId}/messages")
    fun createMessage(
        @Path("conversationId") conversationId: String,
        @Body params: CreateMessageParamsDto
    ): Single<CreateMessageResponseDto>

    /**
     * Takes the same kind of placeholder body as markConversationRead; only messageId in the path
     * picks the message.
     */
    @POST("/api/v1/messages/{messageId}/read")
    fun markMessageRead(@Path("messageId") messageId: String, @Body body: Any): Completable

    /**
     * Paged like getFriends with string page values, but answers with RequestsResponseDto, which
     * ConversationsConverter.toFriend turns into friends that carry their request.
     */
    @GET("/api/v1/friend_requests")
    fun getFriendRequests(@Query("page") page: String, @Query("per_page") perPage: String): Single<RequestsResponseDto>

    /**
     * The first page of conversations, fetched on the calling thread.
     */
    val conversationsSync: ConversationsDto
        get() = getConversations().blockingGet()
}
