/*
 * Dagger factory that assembles a NetworkSearchFolders from six providers. Retrofit and SearchApi
 * are passed on as providers, for the built object to resolve when it needs them. The folder
 * mapper, meta mapper, paywall lookup and configuration lookup are resolved on every get().
 * create() only stores providers, and newInstance() takes resolved values and is what get()
 * delegates to.
 */
package uk.co.valroro.feature.search.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.folder.data.FolderDto;
import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.lib.pagination.data.MetaDto;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkSearchFolders_Factory implements Factory<NetworkSearchFolders> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SearchApi> searchApiProvider;

  private final Provider<FolderDto.Mapper> folderMapperProvider;

  private final Provider<MetaDto.Mapper> metaMapperProvider;

  private final Provider<GetPaywall> getPaywallProvider;

  private final Provider<GetConfiguration> getConfigurationProvider;

  public NetworkSearchFolders_Factory(Provider<Retrofit> retrofitProvider,
      Provider<SearchApi> searchApiProvider, Provider<FolderDto.Mapper> folderMapperProvider,
      Provider<MetaDto.Mapper> metaMapperProvider, Provider<GetPaywall> getPaywallProvider,
      Provider<GetConfiguration> getConfigurationProvider) {
    this.retrofitProvider = retrofitProvider;
    this.searchApiProvider = searchApiProvider;
    this.folderMapperProvider = folderMapperProvider;
    this.metaMapperProvider = metaMapperProvider;
    this.getPaywallProvider = getPaywallProvider;
    this.getConfigurationProvider = getConfigurationProvider;
  }

  @Override
  public NetworkSearchFolders get() {
    // Java evaluates the four get() calls left to right, in argument order. With unscoped
    // providers, each NetworkSearchFolders gets its own mapper and use-case objects, while scoped
    // providers would hand back shared instances.
    return newInstance(retrofitProvider, searchApiProvider, folderMapperProvider.get(), metaMapperProvider.get(), getPaywallProvider.get(), getConfigurationProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static NetworkSearchFolders_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<SearchApi> searchApiProvider, Provider<FolderDto.Mapper> folderMapperProvider,
      Provider<MetaDto.Mapper> metaMapperProvider, Provider<GetPaywall> getPaywallProvider,
      Provider<GetConfiguration> getConfigurationProvider) {
    return new NetworkSearchFolders_Factory(retrofitProvider, searchApiProvider, folderMapperProvider, metaMapperProvider, getPaywallProvider, getConfigurationProvider);
  }

  public static NetworkSearchFolders newInstance(Provider<Retrofit> retrofitProvider,
      Provider<SearchApi> searchApiProvider, FolderDto.Mapper folderMapper,
      MetaDto.Mapper metaMapper, GetPaywall getPaywall, GetConfiguration getConfiguration) {
    return new NetworkSearchFolders(retrofitProvider, searchApiProvider, folderMapper, metaMapper, getPaywall, getConfiguration);
  }
}
