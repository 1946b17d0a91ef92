/*
 * Dagger-generated factory for GetAlbumMediaItems, built from the RxNetwork instance and the
 * Retrofit provider.
 */
package uk.co.valroro.feature.folder.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.lib.rx.network.RxNetwork;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetAlbumMediaItems_Factory implements Factory<GetAlbumMediaItems> {
  private final Provider<RxNetwork> networkProvider;

  private final Provider<Retrofit> retrofitProvider;

  public GetAlbumMediaItems_Factory(Provider<RxNetwork> networkProvider,
      Provider<Retrofit> retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GetAlbumMediaItems get() {
    // Only the network provider is resolved here. Retrofit stays a Provider, so get never calls
    // retrofitProvider.get(), and each call builds a new GetAlbumMediaItems.
    return newInstance(networkProvider.get(), retrofitProvider);
  }

  public static GetAlbumMediaItems_Factory create(Provider<RxNetwork> networkProvider,
      Provider<Retrofit> retrofitProvider) {
    return new GetAlbumMediaItems_Factory(networkProvider, retrofitProvider);
  }

  /**
   * Parameter order matches the GetAlbumMediaItems constructor: the resolved network first, then
   * the unresolved Retrofit provider.
   */
  public static GetAlbumMediaItems newInstance(RxNetwork network,
      Provider<Retrofit> retrofitProvider) {
    return new GetAlbumMediaItems(network, retrofitProvider);
  }
}
