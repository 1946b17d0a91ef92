/*
 * Dagger factory that builds a NetworkSearchArticles from five providers. Retrofit and SearchApi
 * are passed on as providers, so the built object resolves them rather than this factory. The
 * asset mapper, meta mapper and paywall lookup are resolved on each get(). create() wraps the
 * providers into a factory, and newInstance() builds the object from already-resolved values.
 */
package uk.co.valroro.feature.search.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.folder.data.AssetMapper;
import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.lib.pagination.data.MetaDto;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkSearchArticles_Factory implements Factory<NetworkSearchArticles> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SearchApi> searchApiProvider;

  private final Provider<AssetMapper> assetMapperProvider;

  private final Provider<MetaDto.Mapper> metaMapperProvider;

  private final Provider<GetPaywall> getPaywallProvider;

  public NetworkSearchArticles_Factory(Provider<Retrofit> retrofitProvider,
      Provider<SearchApi> searchApiProvider, Provider<AssetMapper> assetMapperProvider,
      Provider<MetaDto.Mapper> metaMapperProvider, Provider<GetPaywall> getPaywallProvider) {
    this.retrofitProvider = retrofitProvider;
    this.searchApiProvider = searchApiProvider;
    this.assetMapperProvider = assetMapperProvider;
    this.metaMapperProvider = metaMapperProvider;
    this.getPaywallProvider = getPaywallProvider;
  }

  @Override
  public NetworkSearchArticles get() {
    // Every call builds a fresh NetworkSearchArticles. Because three dependencies are resolved
    // here, a failure in any of them surfaces when the object is injected. A failure in creating
    // Retrofit or SearchApi surfaces only later, if the built object ever asks its providers.
    return newInstance(retrofitProvider, searchApiProvider, assetMapperProvider.get(), metaMapperProvider.get(), getPaywallProvider.get());
  }

  public static NetworkSearchArticles_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<SearchApi> searchApiProvider, Provider<AssetMapper> assetMapperProvider,
      Provider<MetaDto.Mapper> metaMapperProvider, Provider<GetPaywall> getPaywallProvider) {
    return new NetworkSearchArticles_Factory(retrofitProvider, searchApiProvider, assetMapperProvider, metaMapperProvider, getPaywallProvider);
  }

  public static NetworkSearchArticles newInstance(Provider<Retrofit> retrofitProvider,
      Provider<SearchApi> searchApiProvider, AssetMapper assetMapper, MetaDto.Mapper metaMapper,
      GetPaywall getPaywall) {
    return new NetworkSearchArticles(retrofitProvider, searchApiProvider, assetMapper, metaMapper, getPaywall);
  }
}
