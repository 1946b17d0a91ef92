/*
 * Provides ObserveAccountGroups to the singleton graph by chaining the account-groups API call, a
 * NetworkGetGroups page fetch turned into an Observable, and an inMemoryCache wrapper. The
 * companion helpers are thin forwarding steps for that chain.
 */
package uk.co.valroro.feature.group

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.configuration.domain.inMemoryCache
import uk.co.valroro.feature.group.data.GroupMapper
import uk.co.valroro.feature.group.data.GroupsApi
import uk.co.valroro.feature.group.data.NetworkGetGroups
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.lib.pagination.data.MetaDto

@Module
@InstallIn(SingletonComponent::class)
class GetAccountGroupsModule {

    @Provides
    fun provideObserveAccountGroups(
            groupMapper: GroupMapper,
            metaDtoMapper: MetaDto.Mapper,
            groupsApi: GroupsApi
    ): ObserveAccountGroups {
        // The API call is passed as a lambda, so the request is made only when NetworkGetGroups
        // invokes it, not when this provider runs.
        val groups = NetworkGetGroups(groupMapper, metaDtoMapper) { accountGroups(groupsApi) }
        // Every invoke of the returned object goes through this one cache wrapper, built once per
        // provider call.
        val function = inMemoryCache { groupsObservable(groups) }

        return object : ObserveAccountGroups {
            override fun invoke() = function()
        }
    }

    companion object {

        fun fetchAccountGroups(api: GroupsApi) = api.getAccountGroups()

        fun mapAccountGroups(groups: NetworkGetGroups) = groups.fetchGroupPage().toObservable()

        @JvmStatic
        fun accountGroups(api: GroupsApi) = fetchAccountGroups(api)

        @JvmStatic
        fun groupsObservable(groups: NetworkGetGroups) = mapAccountGroups(groups)
    }
}
