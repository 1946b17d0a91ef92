/*
 * Supplies GroupsApi from a Retrofit. get() takes a Retrofit from retrofitProvider on every call
 * and passes it to the module's provideGroupsApi through the static provideGroupsApi. The result
 * is whatever that method builds for the given Retrofit.
 */
package uk.co.valroro.feature.group;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.group.data.GroupsApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupModule_GroupsApi$group_sharedFactory implements Factory<GroupsApi> {
  private final GroupModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GroupModule_GroupsApi$group_sharedFactory(GroupModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GroupsApi get() {
    return provideGroupsApi(module, retrofitProvider.get());
  }

  public static GroupModule_GroupsApi$group_sharedFactory create(GroupModule module,
      Provider<Retrofit> retrofitProvider) {
    return new GroupModule_GroupsApi$group_sharedFactory(module, retrofitProvider);
  }

  public static GroupsApi provideGroupsApi(GroupModule module, Retrofit retrofit) {
    GroupsApi api = module.provideGroupsApi(retrofit);
    // Throws if the module returns null, so no null GroupsApi leaves this method.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
