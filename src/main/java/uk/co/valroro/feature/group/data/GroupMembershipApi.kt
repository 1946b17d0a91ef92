/*
 * Retrofit interface for member and request lists. Each call returns an RxJava Single that emits
 * one parsed response.
 */
package uk.co.valroro.feature.group.data

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Member lists of the community and of one group, and a group's pending membership requests.
 */
interface GroupMembershipApi {

    /**
     * Community-wide list, with no group key.
     */
    @GET("/api/v2/new_members")
    fun getAppNewMembers(): Single<GetMembersResponseDto>

    /**
     * The group key is substituted into the path.
     */
    @GET("/api/v2/groups/{group_key}/new_members")
    fun getGroupNewMembers(@Path("group_key") groupKey: String): Single<GetMembersResponseDto>

    @GET("/api/v2/groups/{group_key}/admins")
    fun getGroupAdminMembers(@Path("group_key") groupKey: String): Single<GetMembersResponseDto>

    @GET("/api/v2/groups/{group_key}/members")
    fun getGroupMembers(@Path("group_key") groupKey: String): Single<GetMembersResponseDto>

    /**
     * Returns the raw requests DTO, which GroupMembershipConverter turns into domain objects.
     */
    @GET("/api/v2/groups/{group_key}/membership_requests")
    fun getMembershipRequests(@Path("group_key") groupKey: String): Single<GroupMembershipRequestsResponseDto>
}
