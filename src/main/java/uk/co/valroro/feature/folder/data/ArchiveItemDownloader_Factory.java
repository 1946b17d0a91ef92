/*
 * Dagger-generated factory that builds an ArchiveItemDownloader from six injected dependencies:
 * the account observer, Application, the redirect HEAD request helper, GsonBuilder, the item
 * mapper and Retrofit. The graph obtains the factory through create. Each get resolves all six
 * providers and passes the results to newInstance, which calls the downloader's constructor.
 * Nothing is cached here, so every get call asks each provider again and constructs a fresh
 * downloader.
 */
package uk.co.valroro.feature.folder.data;

import android.app.Application;

import com.google.gson.GsonBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.lib.network.RedirectHeadRequest;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ArchiveItemDownloader_Factory implements Factory<ArchiveItemDownloader> {
  private final Provider<ObserveAccount> accountProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<RedirectHeadRequest> redirectHeadRequestProvider;

  private final Provider<GsonBuilder> gsonBuilderProvider;

  private final Provider<ArchiveItem.Mapper> mapperProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public ArchiveItemDownloader_Factory(Provider<ObserveAccount> accountProvider,
      Provider<Application> applicationProvider,
      Provider<RedirectHeadRequest> redirectHeadRequestProvider,
      Provider<GsonBuilder> gsonBuilderProvider, Provider<ArchiveItem.Mapper> mapperProvider,
      Provider<Retrofit> retrofitProvider) {
    this.accountProvider = accountProvider;
    this.applicationProvider = applicationProvider;
    this.redirectHeadRequestProvider = redirectHeadRequestProvider;
    this.gsonBuilderProvider = gsonBuilderProvider;
    this.mapperProvider = mapperProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArchiveItemDownloader get() {
    // Providers are resolved in constructor-parameter order. Any scoping or reuse of these
    // dependencies comes from the providers themselves, not from this factory.
    return newInstance(accountProvider.get(), applicationProvider.get(), redirectHeadRequestProvider.get(), gsonBuilderProvider.get(), mapperProvider.get(), retrofitProvider.get());
  }

  public static ArchiveItemDownloader_Factory create(Provider<ObserveAccount> accountProvider,
      Provider<Application> applicationProvider,
      Provider<RedirectHeadRequest> redirectHeadRequestProvider,
      Provider<GsonBuilder> gsonBuilderProvider, Provider<ArchiveItem.Mapper> mapperProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ArchiveItemDownloader_Factory(accountProvider, applicationProvider, redirectHeadRequestProvider, gsonBuilderProvider, mapperProvider, retrofitProvider);
  }

  /**
   * Static so a downloader can be built from already-resolved values without a factory instance;
   * the argument order must match the downloader constructor.
   */
  public static ArchiveItemDownloader newInstance(ObserveAccount account, Application application,
      RedirectHeadRequest redirectHeadRequest, GsonBuilder gsonBuilder, ArchiveItem.Mapper mapper,
      Retrofit retrofit) {
    return new ArchiveItemDownloader(account, application, redirectHeadRequest, gsonBuilder, mapper, retrofit);
  }
}
