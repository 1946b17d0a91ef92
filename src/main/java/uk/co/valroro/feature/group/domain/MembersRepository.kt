/*
 * Wraps the Retrofit members service with reactive calls for group membership actions and for
 * paged member lists of groups, events, liked posts and general search. Each list call fetches a
 * response DTO and maps it through a private converter into a ListWithNextPage, carrying the
 * response's next-page URL alongside the converted items. Join, leave and cancel attach two
 * completion hooks: first the account-groups cache is invalidated, then
 * InAppEvent.GroupInteraction is published. Because both hooks use doOnComplete, a failed request
 * leaves the cache untouched and publishes nothing.
 */
package uk.co.valroro.feature.group.domain

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.kernel.eventbus.DiscipleEventBus
import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent
import uk.co.valroro.disciple.core.kernel.model.entity.ListWithNextPage
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.account.data.SearchFiltersDto
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.account.domain.MembersSearchParam
import uk.co.valroro.feature.configuration.domain.invalidateCache
import uk.co.valroro.feature.group.data.GetMembersResponseDto
import uk.co.valroro.feature.group.data.GroupMembershipRequestsResponseDto
import uk.co.valroro.feature.group.data.MembersConverter
import uk.co.valroro.feature.group.data.MembersSearchResponse
import uk.co.valroro.feature.group.data.MembersServiceRetrofit
import uk.co.valroro.feature.group.data.SearchMembersResponseDto

/**
 * Decline and approve convert friendId with toLong before the Completable exists, so a non-numeric
 * id throws NumberFormatException at call time rather than as a stream error.
 */
class MembersRepository @Inject constructor(
    private val retrofitProvider: Provider<Retrofit>,
    private val observeAccountGroups: ObserveAccountGroups,
    private val membersConverter: MembersConverter,
    private val friendMapper: FriendMapper,
    private val eventBus: DiscipleEventBus
) {
    /**
     * Every access calls retrofitProvider.get() and builds a fresh service proxy, so each request
     * uses whatever Retrofit the provider supplies at that moment.
     */
    private val membersSerivce: MembersServiceRetrofit
        get() = retrofitProvider.get().create(MembersServiceRetrofit::class.java)

    //Join Group
    fun joinGroup(groupId: String?): Completable = membersSerivce.joinGroup(groupId, "")
        .doOnComplete { clearAccountGroupsCacheOnJoin(this) }
        .doOnComplete { publishGroupJoinedEvent(this) }

    //Leave Group
    fun leaveGroup(groupId: String?): Completable = membersSerivce.leaveGroup(groupId)
        .doOnComplete { clearAccountGroupsCacheOnLeave(this) }
        .doOnComplete { publishGroupLeftEvent(this) }

    //Cancel Membership Request
    fun cancelMembershipRequest(groupId: String?): Completable = membersSerivce.cancelMembershipRequest(groupId)
        .doOnComplete { clearAccountGroupsCacheOnApprove(this) }
        .doOnComplete { publishGroupDeclinedEvent(this) }

    //Decline Membership Request
    fun declineMembershipRequest(groupId: String, friendId: String): Completable =
        membersSerivce.declineMembershipRequest(groupId, friendId.toLong())

    //Approve Membership Request
    fun approveMembershipRequest(groupId: String, friendId: String): Completable =
        membersSerivce.approveMembershipRequest(groupId, friendId.toLong())


    //Get Membership Request
    fun getMembershipRequest(groupKey: String): Single<ListWithNextPage<GroupMembershipRequest>> =
        membersSerivce
            .getMembershipRequest(groupKey)
            .map(this::toMembershipRequestPage)

    //Get Membership Request Next Page
    fun getNextGroupMembershipPage(nextPage: String): Single<ListWithNextPage<GroupMembershipRequest>> =
        membersSerivce
            .getNextGroupMembershipPage(nextPage)
            .map(this::toNextMembershipRequestPage)


// Group Members Search
    /* Get Group Members */
    fun getGroupMembers(groupKey: String): Single<ListWithNextPage<Friend>> =
        membersSerivce
            .getGroupMembers(groupKey)
            .map(this::toFriendsPage)


    /* Get Next Group Members */
    fun getNextGroupMembers(nextPage: String): Single<ListWithNextPage<Friend>> =
        membersSerivce
            .getNextGroupMembers(nextPage)
            .map(this::toNextFriendsPage)


    /* Get Group Members Admin Filter */
    fun getGroupAdminMembers(groupKey: String): Single<ListWithNextPage<Friend>> =
        membersSerivce
            .getGroupAdminMembers(groupKey)
            .map(this::toAdminFriendsPage)


    /* Get Group New Members Filter */
    fun getGroupNewMembers(groupKey: String): Single<ListWithNextPage<Friend>> =
        membersSerivce
            .getGroupNewMembers(groupKey)
            .map(this::toNewFriendsPage)

    /* Get App New Members Filter */
    fun getAppNewMembers(): Single<ListWithNextPage<Friend>> =
        membersSerivce
            .getAppNewMembers()
            .map(this::toNewGroupFriendsPage)


// Event Members Search
    /* Get Event Members */
    fun getEventMembers(eventId: String): Single<ListWithNextPage<Friend>> =
        membersSerivce
            .getEventMembers(eventId)
            .map(this::toEventFriendsPage)

// Post Liked Members Search
    /* Get Post Liked Members */
    fun getPostLikedMembers(postId: String): Single<ListWithNextPage<Friend>> =
        membersSerivce
            .getPostLikedMembers(postId)
            .map(this::toPostLikedFriendsPage)

// General Members Search
    /* Get Members Search filters */
    fun getSearchFilters(): Single<SearchFiltersDto> =
        membersSerivce
            .getSearchFilters()

    /* Search members */
    fun searchMembers(
        param: MembersSearchParam,
        nextPage: String?
    ): Single<MembersSearchResponse> {
        // A null nextPage requests the first page from param alone; otherwise the next-page URL is
        // requested with the same param.
        val responseSingle = if (nextPage == null) {
            membersSerivce.membersSearch(param)
        } else {
            membersSerivce.getMembersSearchNextPage(
                nextPage,
                param
            )
        }

        // Both branches share one conversion, so first and later pages yield the same response
        // type.
        return responseSingle.map(this::toSearchResponse)
    }

    /**
     * Converts each member DTO with friendMapper; a null meta produces a null next-page value
     * rather than an error.
     */
    private fun toFriendsPage(dto: GetMembersResponseDto) = dto.members.map(friendMapper::mapFriend)
        .let { friends -> ListWithNextPage(dto.meta?.nextPageUrl, friends) }

    /**
     * Same conversion as toFriendsPage, applied to next-page responses.
     */
    private fun toNextFriendsPage(dto: GetMembersResponseDto) = dto.members.map(friendMapper::mapFriend)
        .let { friends -> ListWithNextPage(dto.meta?.nextPageUrl, friends) }

    /**
     * Same conversion as toFriendsPage, for the admin-filtered list.
     */
    private fun toAdminFriendsPage(dto: GetMembersResponseDto) = dto.members.map(friendMapper::mapFriend)
        .let { friends -> ListWithNextPage(dto.meta?.nextPageUrl, friends) }

    /**
     * Same conversion as toFriendsPage, for the group's new members.
     */
    private fun toNewFriendsPage(dto: GetMembersResponseDto) = dto.members.map(friendMapper::mapFriend)
        .let { friends -> ListWithNextPage(dto.meta?.nextPageUrl, friends) }

    /**
     * Same conversion as toFriendsPage, for the app-wide new members.
     */
    private fun toNewGroupFriendsPage(dto: GetMembersResponseDto) = dto.members.map(friendMapper::mapFriend)
        .let { friends -> ListWithNextPage(dto.meta?.nextPageUrl, friends) }

    /**
     * A null request list becomes empty, and requests the converter returns null for are dropped,
     * so three DTOs with one unconvertible give a page of two.
     */
    private fun toMembershipRequestPage(dto: GroupMembershipRequestsResponseDto) =
        dto.groupMembershipRequests
            .orEmpty()
            .map(membersConverter::toGroupMembershipRequest)
            .filterNotNull()
            .let { friends -> ListWithNextPage(dto.meta?.nextPageUrl, friends) }

    /**
     * Identical to toMembershipRequestPage, applied to next-page responses.
     */
    private fun toNextMembershipRequestPage(dto: GroupMembershipRequestsResponseDto) =
        dto.groupMembershipRequests
            .orEmpty()
            .map(membersConverter::toGroupMembershipRequest)
            .filterNotNull()
            .let { friends -> ListWithNextPage(dto.meta?.nextPageUrl, friends) }

    /**
     * Same conversion as toFriendsPage, for event members.
     */
    private fun toEventFriendsPage(dto: GetMembersResponseDto) = dto.members.map(friendMapper::mapFriend)
        .let { friends -> ListWithNextPage(dto.meta?.nextPageUrl, friends) }

    /**
     * Same conversion as toFriendsPage, for members who liked a post.
     */
    private fun toPostLikedFriendsPage(dto: GetMembersResponseDto) =
        dto.members.map(friendMapper::mapFriend)
            .let { friends -> ListWithNextPage(dto.meta?.nextPageUrl, friends) }

    /**
     * Delegates the entire search response conversion to membersConverter.
     */
    private fun toSearchResponse(dto: SearchMembersResponseDto) =
        membersConverter.toMembersSearchResponse(dto)

    /**
     * Runs after a join completes and before the event is published, so subscribers reacting to
     * the event find the cache already invalidated.
     */
    private fun clearAccountGroupsCacheOnJoin(repository: MembersRepository) {
        repository.observeAccountGroups.invalidateCache()
    }

    /**
     * Join, leave and cancel all publish the same GroupInteraction event, so subscribers cannot
     * tell which action happened.
     */
    private fun publishGroupJoinedEvent(repository: MembersRepository) {
        repository.eventBus.publish(InAppEvent.GroupInteraction)
    }

    /**
     * Runs after a leave completes, before publishGroupLeftEvent.
     */
    private fun clearAccountGroupsCacheOnLeave(repository: MembersRepository) {
        repository.observeAccountGroups.invalidateCache()
    }

    /**
     * Publishes the shared GroupInteraction event after a leave.
     */
    private fun publishGroupLeftEvent(repository: MembersRepository) {
        repository.eventBus.publish(InAppEvent.GroupInteraction)
    }

    /**
     * Runs after cancelMembershipRequest completes, before its event.
     */
    private fun clearAccountGroupsCacheOnApprove(repository: MembersRepository) {
        repository.observeAccountGroups.invalidateCache()
    }

    /**
     * Publishes the shared GroupInteraction event after cancelMembershipRequest.
     */
    private fun publishGroupDeclinedEvent(repository: MembersRepository) {
        repository.eventBus.publish(InAppEvent.GroupInteraction)
    }


}
