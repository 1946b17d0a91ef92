/*
 * Supplies group lookups to the singleton graph: a single-group getter bound to NetworkGetGroup, a
 * Retrofit-created GroupsApi, and two observable sources for all groups and available groups. Both
 * observable sources are assembled the same way and differ only in which API call NetworkGetGroups
 * receives. Each provider call builds its own inMemoryCache wrapper. The companion functions are
 * pass-through steps from the API call to an Observable of the fetched page.
 */
package uk.co.valroro.feature.group

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import uk.co.valroro.feature.configuration.domain.inMemoryCache
import uk.co.valroro.feature.group.data.GroupMapper
import uk.co.valroro.feature.group.data.GroupsApi
import uk.co.valroro.feature.group.data.NetworkGetGroup
import uk.co.valroro.feature.group.data.NetworkGetGroups
import uk.co.valroro.feature.group.domain.GetGroup
import uk.co.valroro.feature.group.domain.ObserveAvailableGroups
import uk.co.valroro.feature.group.domain.ObserveGroups
import uk.co.valroro.lib.pagination.data.MetaDto

@Module
@InstallIn(SingletonComponent::class)
class GroupModule {

    @Provides
    fun provideGetGroup(impl: NetworkGetGroup): GetGroup = impl

    @Provides
    fun provideObserveGroups(
            groupMapper: GroupMapper,
            metaDtoMapper: MetaDto.Mapper,
            groupsApi: GroupsApi
    ): ObserveGroups {
        // The provider carries no scope annotation, so each call creates a fresh NetworkGetGroups
        // and a fresh cache.
        val groups = NetworkGetGroups(groupMapper, metaDtoMapper) { groupsSingle(groupsApi) }
        val function = inMemoryCache { groupsObservable(groups) }

        return object : ObserveGroups {
            override fun invoke() = function()
        }
    }

    @Provides
    fun provideObserveAvailableGroups(
            groupMapper: GroupMapper,
            metaDtoMapper: MetaDto.Mapper,
            groupsApi: GroupsApi
    ): ObserveAvailableGroups {
        // Same pipeline as provideObserveGroups but fed by the available-groups endpoint, so the
        // two streams never share a cache.
        val groups = NetworkGetGroups(groupMapper, metaDtoMapper) { availableGroupsSingle(groupsApi) }
        val function = inMemoryCache { availableGroupsStream(groups) }

        return object : ObserveAvailableGroups {
            override fun invoke() = function()
        }
    }

    @Provides
    fun provideGroupsApi(retrofit: Retrofit): GroupsApi =
            retrofit.create(GroupsApi::class.java)

    companion object {

        fun fetchGroups(api: GroupsApi) = api.getGroups()

        @JvmStatic
        fun groupsSingle(api: GroupsApi) = fetchGroups(api)

        // Converts the fetched page to an Observable. mapAvailableGroups below and the account
        // module's mapAccountGroups have the same body.
        fun groupsStream(groups: NetworkGetGroups) = groups.fetchGroupPage().toObservable()

        @JvmStatic
        fun groupsObservable(groups: NetworkGetGroups) = groupsStream(groups)

        fun fetchAvailableGroups(api: GroupsApi) = api.getAvailableGroups()

        @JvmStatic
        fun availableGroupsSingle(api: GroupsApi) = fetchAvailableGroups(api)

        fun mapAvailableGroups(groups: NetworkGetGroups) = groups.fetchGroupPage().toObservable()

        @JvmStatic
        fun availableGroupsStream(groups: NetworkGetGroups) = mapAvailableGroups(groups)
    }
}
