/*
 * Supplies ObserveAccountGroups. The factory holds the module instance and three providers. On
 * every call, get() pulls a GroupMapper, a MetaDto.Mapper and a GroupsApi from those providers and
 * passes them to the static provideAccountGroups, which delegates to the module's
 * provideObserveAccountGroups and rejects a null result. create() builds the factory from the same
 * four arguments as the constructor.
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
import uk.co.valroro.feature.group.domain.ObserveAccountGroups;
import uk.co.valroro.lib.pagination.data.MetaDto;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetAccountGroupsModule_GetAccountGroups$group_sharedFactory implements Factory<ObserveAccountGroups> {
  private final GetAccountGroupsModule module;

  private final Provider<GroupMapper> groupMapperProvider;

  private final Provider<MetaDto.Mapper> metaMapperProvider;

  private final Provider<GroupsApi> groupsApiProvider;

  public GetAccountGroupsModule_GetAccountGroups$group_sharedFactory(GetAccountGroupsModule module,
      Provider<GroupMapper> groupMapperProvider, Provider<MetaDto.Mapper> metaMapperProvider,
      Provider<GroupsApi> groupsApiProvider) {
    this.module = module;
    this.groupMapperProvider = groupMapperProvider;
    this.metaMapperProvider = metaMapperProvider;
    this.groupsApiProvider = groupsApiProvider;
  }

  /**
   * Nothing is cached here: each get() asks all three providers again and calls the module again.
   * Whether instances are shared between calls therefore depends on how those providers behave.
   */
  @Override
  public ObserveAccountGroups get() {
    return provideAccountGroups(module, groupMapperProvider.get(), metaMapperProvider.get(), groupsApiProvider.get());
  }

  public static GetAccountGroupsModule_GetAccountGroups$group_sharedFactory create(
      GetAccountGroupsModule module, Provider<GroupMapper> groupMapperProvider,
      Provider<MetaDto.Mapper> metaMapperProvider, Provider<GroupsApi> groupsApiProvider) {
    return new GetAccountGroupsModule_GetAccountGroups$group_sharedFactory(module, groupMapperProvider, metaMapperProvider, groupsApiProvider);
  }

  /**
   * Usable without a factory instance, for example by code that already holds the three
   * dependencies.
   */
  public static ObserveAccountGroups provideAccountGroups(GetAccountGroupsModule module,
      GroupMapper groupMapper, MetaDto.Mapper metaMapper, GroupsApi groupsApi) {
    ObserveAccountGroups groups = module.provideObserveAccountGroups(groupMapper, metaMapper, groupsApi);
    // Throws if provideObserveAccountGroups returns null, so a returned value is never null.
    Preconditions.checkNotNullFromProvides(groups);
    return groups;
  }
}
