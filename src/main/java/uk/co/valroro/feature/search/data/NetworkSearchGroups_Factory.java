/*
 * Dagger factory that builds a NetworkSearchGroups from three use cases: ObserveGroups,
 * ObserveAvailableGroups and ObserveAccountGroups. No provider is passed through, so all three
 * dependencies are resolved on each get() before the object is built. create() wraps the providers
 * into a factory, and newInstance() builds the object directly from resolved values.
 */
package uk.co.valroro.feature.search.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.group.domain.ObserveAccountGroups;
import uk.co.valroro.feature.group.domain.ObserveAvailableGroups;
import uk.co.valroro.feature.group.domain.ObserveGroups;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkSearchGroups_Factory implements Factory<NetworkSearchGroups> {
  private final Provider<ObserveGroups> observeGroupsProvider;

  private final Provider<ObserveAvailableGroups> observeAvailableGroupsProvider;

  private final Provider<ObserveAccountGroups> observeAccountGroupsProvider;

  public NetworkSearchGroups_Factory(Provider<ObserveGroups> observeGroupsProvider,
      Provider<ObserveAvailableGroups> observeAvailableGroupsProvider,
      Provider<ObserveAccountGroups> observeAccountGroupsProvider) {
    this.observeGroupsProvider = observeGroupsProvider;
    this.observeAvailableGroupsProvider = observeAvailableGroupsProvider;
    this.observeAccountGroupsProvider = observeAccountGroupsProvider;
  }

  @Override
  public NetworkSearchGroups get() {
    // Each call resolves ObserveGroups, then ObserveAvailableGroups, then ObserveAccountGroups, in
    // argument order, and constructs a new object. Whether those use cases are shared between
    // calls depends on how their own providers are scoped.
    return newInstance(observeGroupsProvider.get(), observeAvailableGroupsProvider.get(), observeAccountGroupsProvider.get());
  }

  public static NetworkSearchGroups_Factory create(
      Provider<ObserveGroups> observeGroupsProvider,
      Provider<ObserveAvailableGroups> observeAvailableGroupsProvider,
      Provider<ObserveAccountGroups> observeAccountGroupsProvider) {
    return new NetworkSearchGroups_Factory(observeGroupsProvider, observeAvailableGroupsProvider, observeAccountGroupsProvider);
  }

  public static NetworkSearchGroups newInstance(ObserveGroups observeGroups,
      ObserveAvailableGroups observeAvailableGroups, ObserveAccountGroups observeAccountGroups) {
    return new NetworkSearchGroups(observeGroups, observeAvailableGroups, observeAccountGroups);
  }
}
