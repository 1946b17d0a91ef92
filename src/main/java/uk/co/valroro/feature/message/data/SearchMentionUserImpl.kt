/*
 * Searches for users who can be mentioned, by display name and an optional post id, through a
 * Retrofit GET. Each returned FriendDto is mapped to a domain Friend by FriendMapper. The call
 * subscribes on the IO scheduler, so the request runs there, and the mapping that follows runs on
 * the same thread.
 */
package uk.co.valroro.feature.message.data

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.message.domain.SearchMentionUser

class SearchMentionUserImpl @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val friendMapper: FriendMapper,
) : SearchMentionUser {
    /**
     * A new Api is built on every search from whatever Retrofit the provider returns at that
     * moment.
     */
    override fun search(params: SearchMentionUser.Params): Single<List<Friend>> =
        createApi().searchUsers(params.displayName, params.postId)
            .subscribeOn(Schedulers.io())
            .map { it.toFriends() }

    private fun createApi(): Api = retrofitProvider.get().create()

    interface Api {
        // When postId is null, Retrofit leaves post_id out of the query string.
        @GET("/api/v2/users/mentionables")
        fun searchUsers(
            @Query("display_name") displayName: String,
            @Query("post_id") postId: String?
        ): Single<SearchUsersResponseDto>
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        @Binds
        @Singleton
        abstract fun bindSearchMentionUser(impl: SearchMentionUserImpl): SearchMentionUser
    }

    /**
     * Keeps the order of the users and drops the pagination meta, so an empty users list gives an
     * empty result.
     */
    private fun SearchUsersResponseDto.toFriends(): List<Friend> {
        return users.map { friendDto ->
            friendMapper(friendDto)
        }
    }
}
