/*
 * Dagger-generated factory that builds GetFolderMediaItems from Retrofit, RxNetwork, the paywall
 * lookup, the folder DTO mapper and the asset mapper. Create stores the five providers. Each get
 * resolves four of them and passes them, with the still-unresolved Retrofit provider, to
 * newInstance, which runs the constructor. Nothing is cached, so every get returns a new object.
 */
package uk.co.valroro.feature.folder.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.lib.rx.network.RxNetwork;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetFolderMediaItems_Factory implements Factory<GetFolderMediaItems> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxNetwork> networkProvider;

  private final Provider<GetPaywall> paywallProvider;

  private final Provider<FolderDto.Mapper> folderMapperProvider;

  private final Provider<AssetMapper> assetMapperProvider;

  /**
   * Stores the providers only; none is resolved at construction.
   */
  public GetFolderMediaItems_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxNetwork> networkProvider, Provider<GetPaywall> paywallProvider,
      Provider<FolderDto.Mapper> folderMapperProvider,
      Provider<AssetMapper> assetMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.networkProvider = networkProvider;
    this.paywallProvider = paywallProvider;
    this.folderMapperProvider = folderMapperProvider;
    this.assetMapperProvider = assetMapperProvider;
  }

  @Override
  public GetFolderMediaItems get() {
    // retrofitProvider is passed as-is rather than resolved, matching the Provider<Retrofit>
    // parameter of newInstance. The other four are resolved in parameter order.
    return newInstance(retrofitProvider, networkProvider.get(), paywallProvider.get(), folderMapperProvider.get(), assetMapperProvider.get());
  }

  public static GetFolderMediaItems_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxNetwork> networkProvider, Provider<GetPaywall> paywallProvider,
      Provider<FolderDto.Mapper> folderMapperProvider,
      Provider<AssetMapper> assetMapperProvider) {
    return new GetFolderMediaItems_Factory(retrofitProvider, networkProvider, paywallProvider, folderMapperProvider, assetMapperProvider);
  }

  /**
   * Usable outside the graph, but callers must then supply Retrofit as a Provider.
   */
  public static GetFolderMediaItems newInstance(Provider<Retrofit> retrofitProvider,
      RxNetwork network, GetPaywall paywall, FolderDto.Mapper folderMapper,
      AssetMapper assetMapper) {
    return new GetFolderMediaItems(retrofitProvider, network, paywall, folderMapper, assetMapper);
  }
}
