/*
 * Provider that picks its work by switchId: ids 0, 1 and 2 call the account-groups, groups and
 * available-groups builders with delegateArgument as a GroupsApi. get() calls the chosen method
 * every time and caches nothing.
 */
package uk.co.valroro.feature.group;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.configuration.data.ConfigurationModule;
import uk.co.valroro.feature.group.data.GroupsApi;

public final class SwitchingProvider implements Provider {
  public final int switchId;

  public final Object delegateArgument;

  public SwitchingProvider(Object delegateArgument, int switchId) {
    this.switchId = switchId;
    this.delegateArgument = delegateArgument;
  }

  @Override
  public final Object get() {
    switch (switchId)
    {
      case 0:
        return GetAccountGroupsModule.accountGroups((GroupsApi)delegateArgument);
      case 1:
        return GroupModule.groupsSingle((GroupsApi)delegateArgument);
      case 2:
        return GroupModule.availableGroupsSingle((GroupsApi)delegateArgument);
      // Every other id, including negative ones, ends up here, so delegateArgument must be a
      // Retrofit or the cast throws ClassCastException.
      default:
        return ConfigurationModule.provideRetrofit((Retrofit)delegateArgument);
    }
  }
}
