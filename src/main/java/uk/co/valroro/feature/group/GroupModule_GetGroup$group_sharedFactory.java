/*
 * Supplies GetGroup. get() takes a NetworkGetGroup from its provider on every call and passes it
 * to provideGroup, which delegates to the module's provideGetGroup and rejects null. create()
 * builds the factory from the module and that single provider.
 */
package uk.co.valroro.feature.group;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.group.data.NetworkGetGroup;
import uk.co.valroro.feature.group.domain.GetGroup;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupModule_GetGroup$group_sharedFactory implements Factory<GetGroup> {
  private final GroupModule module;

  private final Provider<NetworkGetGroup> networkGetGroupProvider;

  public GroupModule_GetGroup$group_sharedFactory(GroupModule module,
      Provider<NetworkGetGroup> networkGetGroupProvider) {
    this.module = module;
    this.networkGetGroupProvider = networkGetGroupProvider;
  }

  @Override
  public GetGroup get() {
    return provideGroup(module, networkGetGroupProvider.get());
  }

  public static GroupModule_GetGroup$group_sharedFactory create(GroupModule module,
      Provider<NetworkGetGroup> networkGetGroupProvider) {
    return new GroupModule_GetGroup$group_sharedFactory(module, networkGetGroupProvider);
  }

  public static GetGroup provideGroup(GroupModule module, NetworkGetGroup networkGetGroup) {
    GetGroup group = module.provideGetGroup(networkGetGroup);
    // Throws if the module returns null, so callers of provideGroup and get() always receive a
    // non-null GetGroup.
    Preconditions.checkNotNullFromProvides(group);
    return group;
  }
}
