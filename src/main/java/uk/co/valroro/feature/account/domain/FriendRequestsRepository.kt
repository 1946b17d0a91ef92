/*
 * Sends follow, friendship, ignore and report actions to the server, and turns a sent friend
 * request into the receiving Friend. Each public method builds the Retrofit interface through
 * createApi and returns a cold Rx type, so nothing is sent until subscription. Only cancelRequest,
 * ignoreUser2 and sendFriendRequest2 route failures through mapThrowable, which swaps an
 * HttpException for the factory's error when it gives one. The other calls pass raw errors to the
 * subscriber.
 */
package uk.co.valroro.feature.account.domain

import dagger.Reusable
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.account.data.RequestResponseDto
import uk.co.valroro.feature.account.data.SendRequestParamsDto

@Reusable
class FriendRequestsRepository @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val friendMapper: FriendMapper,
    private val sendRequestErrorFactory: SendRequestError.Factory
) {

    fun unfollowUser2(userId: String): Completable =
        createApi().unfollowUser(userId = userId)

    fun unfriendUser(userId: String): Completable {
        return createApi().unFriendUser(userId = userId)
    }

    fun acceptRequest(id: Long): Completable {
        // The endpoint declares a body parameter, so an empty string is passed; follow and ignore
        // do the same.
        return createApi().acceptFriendRequest(id = id, body = "")
    }

    fun cancelRequest(id: Long): Completable {
        // A failed delete is re-emitted through mapThrowable, so an HttpException the factory
        // recognises arrives as its error instead.
        return createApi().cancelFriendRequest(id = id).onErrorResumeNext { errorToCompletable(it) }
    }

    fun followUser2(userId: String): Completable =
        createApi().followUser(userId = userId, body = "")

    fun ignoreRequest(id: Long): Completable {
        return createApi().ignoreFriendRequest(id = id, body = "")
    }

    fun ignoreUser2(userId: String): Completable {
        return createApi().ignoreUser(id = userId, body = "").onErrorResumeNext { errorToCompletable(it) }
    }

    /**
     * userId fills the path and the whole reason value is sent as the request body.
     */
    fun reportUser2(request: ReportUserRequest): Completable {
        return createApi().reportUser(
            userId = request.userId,
            reason = request.reason
        )
    }

    /**
     * Posts the id wrapped in a SendRequestParamsDto. Errors are mapped before the flatMap. The
     * Maybe also ends empty when the response has no friendRequest at all, not only when the
     * receiver is missing.
     */
    fun sendFriendRequest2(id: Long): Maybe<Friend> {
        return createApi()
            .sendFriendRequest(SendRequestParamsDto(id = id))
            .onErrorResumeNext { toSingleError(it) }
            .flatMapMaybe { toFriendMaybe(it) }
    }

    private fun createApi(): Api {
        // Each call asks the provider again and creates a new interface from it.
        val t = retrofitProvider.get()
        return t.create(Api::class.java)
    }

    /**
     * Gives onErrorResumeNext a Single of the right element type that only carries the mapped
     * error.
     */
    private fun toSingleError(throwable: Throwable): Single<RequestResponseDto> {
        return Single.error(mapThrowable(throwable))
    }

    /**
     * Completable counterpart of toSingleError for the calls that return no value.
     */
    private fun errorToCompletable(throwable: Throwable): Completable {
        return Completable.error(mapThrowable(throwable))
    }

    // Empty when the response carries no receiver
    private fun toFriendMaybe(dto: RequestResponseDto): Maybe<Friend> {
        return Maybe.fromCallable { dto.toFriend() }
    }

    private fun RequestResponseDto.toFriend(): Friend? {
        return this.friendRequest?.getRequestReceiver()?.let { friendMapper.mapFriend(it) }
    }

    /**
     * Non-HTTP errors, and HTTP errors for which the factory returns null, come back unchanged.
     */
    private fun mapThrowable(throwable: Throwable): Throwable {
        return when (throwable) {
            is HttpException ->
                sendRequestErrorFactory
                    .fromHttpException(throwable)
                    ?: throwable
            else -> throwable
        }
    }

    /**
     * Follow endpoints sit under v2 with nullable path ids; all other endpoints use v1.
     */
    interface Api {
        @PUT("/api/v2/followed_users/{user_id}")
        fun followUser(@Path("user_id") userId: String?, @Body body: Any): Completable

        @DELETE("/api/v2/followed_users/{user_id}")
        fun unfollowUser(@Path("user_id") userId: String?): Completable

        @DELETE("/api/v1/friendships/{id}")
        fun unFriendUser(@Path("id") userId: String): Completable

        @POST("/api/v1/friend_requests/{id}/accept")
        fun acceptFriendRequest(@Path("id") id: Long, @Body body: Any): Completable

        @DELETE("/api/v1/friend_requests/{id}")
        fun cancelFriendRequest(@Path("id") id: Long): Completable

        @POST("/api/v1/friend_requests/{id}/ignore")
        fun ignoreFriendRequest(@Path("id") id: Long, @Body body: Any): Completable

        @POST("/api/v1/accounts/{user_id}/ignore")
        fun ignoreUser(@Path("user_id") id: String, @Body body: Any): Completable

        @POST("/api/v1/accounts/{user_id}/reports")
        fun reportUser(@Path("user_id") userId: String, @Body reason: Any): Completable

        @POST("/api/v1/friend_requests")
        fun sendFriendRequest(@Body params: SendRequestParamsDto): Single<RequestResponseDto>
    }
}
