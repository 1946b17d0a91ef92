/*
 * Fetches app and group membership lists from a Retrofit membership API and maps them to domain
 * types. The four member lists go through friendMapper into FriendsWithTotalCount, and a 404
 * becomes an empty result. Membership requests go through groupMembershipConverter on the io
 * scheduler.
 */
package uk.co.valroro.feature.group.domain

import dagger.Reusable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import retrofit2.Retrofit
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.group.data.GetMembersResponseDto
import uk.co.valroro.feature.group.data.GroupMembershipApi
import uk.co.valroro.feature.group.data.GroupMembershipConverter

@Reusable
class GroupsRepository @Inject constructor(
    private val retrofit: Provider<Retrofit>,
    private val groupMembershipConverter: GroupMembershipConverter,
    private val friendMapper: FriendMapper
) {

    /**
     * Each read calls the provider and Retrofit.create again; no API instance is kept between
     * calls.
     */
    private val dMembershipApiImpl: GroupMembershipApi
        get() = retrofit.get().create(GroupMembershipApi::class.java)

    fun getAppNewMembers(): Single<FriendsWithTotalCount> {
        // No scheduler is set here, so the call runs wherever the caller subscribes.
        return dMembershipApiImpl.getAppNewMembers()
            .map { mapToFriendsWithTotalCount(it) }
            .emptyOnNotFound(FriendsWithTotalCount.Companion::empty)
    }

    fun getGroupNewMembers(groupKey: String): Single<FriendsWithTotalCount> {
        return dMembershipApiImpl.getGroupNewMembers(groupKey)
            .map { mapToFriendsWithTotalCount(it) }
            .emptyOnNotFound(FriendsWithTotalCount.Companion::empty)
    }

    fun getGroupAdminMembers(groupKey: String): Single<FriendsWithTotalCount> {
        return dMembershipApiImpl.getGroupAdminMembers(groupKey)
            .map { mapToFriendsWithTotalCount(it) }
            .emptyOnNotFound(FriendsWithTotalCount.Companion::empty)
    }

    fun getGroupMembers(groupKey: String): Single<FriendsWithTotalCount> {
        return dMembershipApiImpl.getGroupMembers(groupKey)
            .map { mapToFriendsWithTotalCount(it) }
            .emptyOnNotFound(FriendsWithTotalCount.Companion::empty)
    }

    fun getMembershipRequests(key: String): Single<GroupMembershipRequestsResponse> {
        // Unlike the member lists, a 404 here is not replaced and reaches the subscriber as an
        // error.
        return dMembershipApiImpl.getMembershipRequests(key)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                groupMembershipConverter.convertMembershipResponse(it)
            }
    }

    private fun mapToFriendsWithTotalCount(response: GetMembersResponseDto): FriendsWithTotalCount {
        return FriendsWithTotalCount(
            totalCount = response.meta?.totalCount ?: 0,
            entries = response.members
                .map { friendMapper.mapFriend(it) }
        )
    }

    // A 404 from the server yields the fallback value instead of an error.
    private fun <T> Single<T>.emptyOnNotFound(fallback: () -> T): Single<T> {
        // fallback runs only for a 404 HttpException; other codes and non-HTTP errors are
        // re-emitted unchanged.
        return onErrorResumeNext { throwable ->
            if (throwable is HttpException && throwable.code() == 404) {
                Single.just(fallback())
            } else {
                Single.error(throwable)
            }
        }
    }
}
