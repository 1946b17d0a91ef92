/*
 * Loads one account by user id over HTTP and turns the response into a domain Friend. The Retrofit
 * Single is flattened into a Maybe, so a response without a user completes empty instead of
 * failing.
 */
package uk.co.valroro.feature.account.domain

import dagger.Reusable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.account.data.FriendResponseDto

@Reusable
class FriendAccountRepository @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val friendMapper: FriendMapper
) {

    /**
     * Nothing is sent until subscription, and HTTP errors reach the subscriber unmapped.
     */
    fun fetchFriendAccount(userId: String): Maybe<Friend> {
        return createApi().getFriendAccount(userId)
            .flatMapMaybe { friendMaybe(it) }
    }

    /**
     * Asks the provider for a Retrofit on each call and builds the interface from it.
     */
    private fun createApi(): Api {
        val retrofit = retrofitProvider.get()
        return retrofit.create(Api::class.java)
    }

    // Empty when the response carries no user
    private fun friendMaybe(dto: FriendResponseDto): Maybe<Friend> {
        return Maybe.fromCallable { dto.toFriend() }
    }

    /**
     * Returns null when getUserDto does, so the mapper only sees a present user.
     */
    private fun FriendResponseDto.toFriend(): Friend? {
        return this.getUserDto()?.let { friendMapper.mapFriend(it) }
    }

    interface Api {
        @GET("/api/v1/accounts/{id}")
        fun getFriendAccount(@Path("id") userId: String): Single<FriendResponseDto>
    }
}
