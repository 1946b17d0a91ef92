/*
 * Retrofit service for membership changes and member lists. Calls that change state return a
 * Completable. Reads return a Single of a page DTO. Paged reads start at a fixed path, and the
 * following pages are fetched by passing the previous page's full next URL to the methods
 * annotated with @Url. With @Url, Retrofit resolves the given URL against the base URL, so an
 * absolute URL from the server is used as it is.
 */
package uk.co.valroro.feature.group.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import uk.co.valroro.feature.account.data.SearchFiltersDto
import uk.co.valroro.feature.account.domain.MembersSearchParam

/**
 * Member endpoints: group membership and its requests, member lists of groups, events and post
 * likes, and the member directory search.
 */
interface MembersServiceRetrofit {

    /**
     * Posting to the membership path joins the group; the body string is passed through the
     * configured converter.
     */
    @POST("/api/v2/groups/{group_key}/membership")
    fun joinGroup(@Path("group_key") groupKey: String?, @Body body: String): Completable

    /**
     * Deleting the same membership path leaves the group.
     */
    @DELETE("/api/v2/groups/{group_key}/membership")
    fun leaveGroup(@Path("group_key") groupKey: String?): Completable

    /**
     * Withdraws the account's own pending request, a singular path with no user.
     */
    @DELETE("/api/v2/groups/{group_key}/membership_request")
    fun cancelMembershipRequest(@Path("group_key") groupKey: String?): Completable

    /**
     * An admin-side call that rejects one user's request, named by the user id in the path.
     */
    @DELETE("/api/v2/groups/{group_key}/membership_requests/{user_id}")
    fun declineMembershipRequest(@Path("group_key") groupKey: String, @Path("user_id") userId: Long): Completable

    /**
     * Accepts that user's request.
     */
    @POST("/api/v2/groups/{group_key}/membership_requests/{user_id}/approve")
    fun approveMembershipRequest(@Path("group_key") groupKey: String, @Path("user_id") userId: Long): Completable

    /**
     * The same endpoint as GroupMembershipApi.getMembershipRequests.
     */
    @GET("/api/v2/groups/{group_key}/membership_requests")
    fun getMembershipRequest(@Path("group_key") groupKey: String): Single<GroupMembershipRequestsResponseDto>

    // Follows the next_page_url of a previous page
    @GET
    fun getNextGroupMembershipPage(@Url url: String): Single<GroupMembershipRequestsResponseDto>

    @GET("/api/v2/groups/{group_key}/members")
    fun getGroupMembers(@Path("group_key") groupKey: String): Single<GetMembersResponseDto>

    /**
     * Continues a group member list from the next URL of the previous page.
     */
    @GET
    fun getNextGroupMembers(@Url url: String): Single<GetMembersResponseDto>

    @GET("/api/v2/groups/{group_key}/admins")
    fun getGroupAdminMembers(@Path("group_key") groupKey: String): Single<GetMembersResponseDto>

    @GET("/api/v2/groups/{group_key}/new_members")
    fun getGroupNewMembers(@Path("group_key") groupKey: String): Single<GetMembersResponseDto>

    @GET("/api/v2/new_members")
    fun getAppNewMembers(): Single<GetMembersResponseDto>

    /**
     * Event attendees come in the same members DTO as group members.
     */
    @GET("/api/v2/events/{event_id}/attendees")
    fun getEventMembers(@Path("event_id") eventId: String): Single<GetMembersResponseDto>

    /**
     * Post likers also use the members DTO.
     */
    @GET("/api/v2/posts/{post_id}/likers")
    fun getPostLikedMembers(@Path("post_id") postId: String): Single<GetMembersResponseDto>

    @GET("/api/v2/members/search_filters")
    fun getSearchFilters(): Single<SearchFiltersDto>

    /**
     * The search parameters are sent as the request body.
     */
    @POST("/api/v2/members/search")
    fun membersSearch(@Body param: MembersSearchParam): Single<SearchMembersResponseDto>

    // The next page repeats the search with the same filters at the previous page's next_page_url
    @POST
    fun getMembersSearchNextPage(@Url url: String, @Body param: MembersSearchParam): Single<SearchMembersResponseDto>
}
