/*
 * Supplies ObserveAvailableGroups. get() takes a GroupMapper, a MetaDto.Mapper and a GroupsApi
 * from the stored providers and forwards them with the module to provideAvailableGroups. That
 * method calls the module's provideObserveAvailableGroups and checks the result for null before
 * returning it. create() is a static shortcut for the constructor.
 */
package uk.co.valroro.feature.group;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.group.data.GroupMapper;
import uk.co.valroro.feature.group.data.GroupsApi;
import uk.co.valroro.feature.group.domain.ObserveAvailableGroups;
import uk.co.valroro.lib.pagination.data.MetaDto;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupModule_GetAvailableGroups$group_sharedFactory implements Factory<ObserveAvailableGroups> {
  private final GroupModule module;

  private final Provider<GroupMapper> groupMapperProvider;

  private final Provider<MetaDto.Mapper> metaMapperProvider;

  private final Provider<GroupsApi> groupsApiProvider;

  public GroupModule_GetAvailableGroups$group_sharedFactory(GroupModule module,
      Provider<GroupMapper> groupMapperProvider, Provider<MetaDto.Mapper> metaMapperProvider,
      Provider<GroupsApi> groupsApiProvider) {
    this.module = module;
    this.groupMapperProvider = groupMapperProvider;
    this.metaMapperProvider = metaMapperProvider;
    this.groupsApiProvider = groupsApiProvider;
  }

  /**
   * Each call reads all three providers afresh and invokes the module again; this factory holds no
   * built value, so sharing depends entirely on the providers passed in.
   */
  @Override
  public ObserveAvailableGroups get() {
    return provideAvailableGroups(module, groupMapperProvider.get(), metaMapperProvider.get(), groupsApiProvider.get());
  }

  public static GroupModule_GetAvailableGroups$group_sharedFactory create(GroupModule module,
      Provider<GroupMapper> groupMapperProvider, Provider<MetaDto.Mapper> metaMapperProvider,
      Provider<GroupsApi> groupsApiProvider) {
    return new GroupModule_GetAvailableGroups$group_sharedFactory(module, groupMapperProvider, metaMapperProvider, groupsApiProvider);
  }

  public static ObserveAvailableGroups provideAvailableGroups(GroupModule module,
      GroupMapper groupMapper, MetaDto.Mapper metaMapper, GroupsApi groupsApi) {
    ObserveAvailableGroups groups = module.provideObserveAvailableGroups(groupMapper, metaMapper, groupsApi);
    // A null result from provideObserveAvailableGroups makes this throw instead of handing null to
    // the caller.
    Preconditions.checkNotNullFromProvides(groups);
    return groups;
  }
}
