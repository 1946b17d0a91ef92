/*
 * Dagger factory that builds a NetworkSearchMembers from a SearchApi provider and two mappers. The
 * SearchApi provider is handed over unresolved, leaving creation of the API to the built object.
 * The friend mapper and meta mapper are resolved on each get(). No Retrofit provider is involved.
 */
package uk.co.valroro.feature.search.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.data.FriendMapper;
import uk.co.valroro.lib.pagination.data.MetaDto;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkSearchMembers_Factory implements Factory<NetworkSearchMembers> {
  private final Provider<SearchApi> searchApiProvider;

  private final Provider<FriendMapper> friendMapperProvider;

  private final Provider<MetaDto.Mapper> metaMapperProvider;

  public NetworkSearchMembers_Factory(Provider<SearchApi> searchApiProvider,
      Provider<FriendMapper> friendMapperProvider, Provider<MetaDto.Mapper> metaMapperProvider) {
    this.searchApiProvider = searchApiProvider;
    this.friendMapperProvider = friendMapperProvider;
    this.metaMapperProvider = metaMapperProvider;
  }

  @Override
  public NetworkSearchMembers get() {
    // A new NetworkSearchMembers is built per call. searchApiProvider itself is passed through,
    // not its value, so this call never creates a SearchApi.
    return newInstance(searchApiProvider, friendMapperProvider.get(), metaMapperProvider.get());
  }

  public static NetworkSearchMembers_Factory create(Provider<SearchApi> searchApiProvider,
      Provider<FriendMapper> friendMapperProvider, Provider<MetaDto.Mapper> metaMapperProvider) {
    return new NetworkSearchMembers_Factory(searchApiProvider, friendMapperProvider, metaMapperProvider);
  }

  public static NetworkSearchMembers newInstance(Provider<SearchApi> searchApiProvider,
      FriendMapper friendMapper, MetaDto.Mapper metaMapper) {
    return new NetworkSearchMembers(searchApiProvider, friendMapper, metaMapper);
  }
}
