/*
 * Dagger-generated factory that builds an ArchiveRepository from Retrofit, the configuration
 * lookup, the asset mapper, the paywall lookup and the meta and folder DTO mappers. Five
 * dependencies are resolved on each get, but Retrofit is passed through as its Provider, so
 * building the repository does not call retrofitProvider.get(). Each get returns a newly
 * constructed repository.
 */
package uk.co.valroro.feature.folder.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.lib.pagination.data.MetaDto;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ArchiveRepository_Factory implements Factory<ArchiveRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<GetConfiguration> configurationProvider;

  private final Provider<AssetMapper> assetMapperProvider;

  private final Provider<GetPaywall> paywallProvider;

  private final Provider<MetaDto.Mapper> metaMapperProvider;

  private final Provider<FolderDto.Mapper> folderMapperProvider;

  /**
   * Stores providers only; no dependency is resolved until get.
   */
  public ArchiveRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<GetConfiguration> configurationProvider,
      Provider<AssetMapper> assetMapperProvider, Provider<GetPaywall> paywallProvider,
      Provider<MetaDto.Mapper> metaMapperProvider,
      Provider<FolderDto.Mapper> folderMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.configurationProvider = configurationProvider;
    this.assetMapperProvider = assetMapperProvider;
    this.paywallProvider = paywallProvider;
    this.metaMapperProvider = metaMapperProvider;
    this.folderMapperProvider = folderMapperProvider;
  }

  @Override
  public ArchiveRepository get() {
    // retrofitProvider is handed over unresolved while the other five providers are called here.
    // Passing retrofitProvider.get() instead would not match the Provider<Retrofit> parameter of
    // newInstance.
    return newInstance(retrofitProvider, configurationProvider.get(), assetMapperProvider.get(), paywallProvider.get(), metaMapperProvider.get(), folderMapperProvider.get());
  }

  public static ArchiveRepository_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<GetConfiguration> configurationProvider,
      Provider<AssetMapper> assetMapperProvider, Provider<GetPaywall> paywallProvider,
      Provider<MetaDto.Mapper> metaMapperProvider,
      Provider<FolderDto.Mapper> folderMapperProvider) {
    return new ArchiveRepository_Factory(retrofitProvider, configurationProvider, assetMapperProvider, paywallProvider, metaMapperProvider, folderMapperProvider);
  }

  /**
   * Takes Provider<Retrofit> rather than Retrofit, mirroring the repository constructor, so
   * callers outside the graph must supply a provider as well.
   */
  public static ArchiveRepository newInstance(Provider<Retrofit> retrofitProvider,
      GetConfiguration configuration, AssetMapper assetMapper, GetPaywall paywall,
      MetaDto.Mapper metaMapper, FolderDto.Mapper folderMapper) {
    return new ArchiveRepository(retrofitProvider, configuration, assetMapper, paywall, metaMapper, folderMapper);
  }
}
