package uk.co.valroro.feature.group.data

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Group endpoints: one group by key, and the first page of all groups, of the groups the account
 * can still join, and of the account's own groups.
 */
interface GroupsApi {

    @GET("/api/v2/groups/{group_key}")
    fun getGroup(@Path("group_key") groupKey: String): Single<GroupResponseDto>

    @GET("/api/v2/groups")
    fun getGroups(): Single<GetGroupsResponseDto>

    @GET("/api/v2/groups/available")
    fun getAvailableGroups(): Single<GetGroupsResponseDto>

    @GET("/api/v2/account/groups")
    fun getAccountGroups(): Single<GetGroupsResponseDto>
}
