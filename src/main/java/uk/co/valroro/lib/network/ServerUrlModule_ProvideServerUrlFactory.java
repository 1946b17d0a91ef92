/*
 * Dagger factory that supplies the server URL string. It fetches the Application and both server
 * URL storages from their providers and hands them to ServerUrlModule.provideServerUrl. The static
 * provideServerUrl also rejects a null result, so this binding never yields null.
 */
package uk.co.valroro.lib.network;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ServerUrlModule_ProvideServerUrlFactory implements Factory<String> {
  private final Provider<Application> applicationProvider;

  private final Provider<OnDiskServerUrlStorage> onDiskStorageProvider;

  private final Provider<InMemoryServerUrlStorage> inMemoryStorageProvider;

  public ServerUrlModule_ProvideServerUrlFactory(Provider<Application> applicationProvider,
      Provider<OnDiskServerUrlStorage> onDiskStorageProvider,
      Provider<InMemoryServerUrlStorage> inMemoryStorageProvider) {
    this.applicationProvider = applicationProvider;
    this.onDiskStorageProvider = onDiskStorageProvider;
    this.inMemoryStorageProvider = inMemoryStorageProvider;
  }

  @Override
  public String get() {
    // All three providers are resolved on each get, so each request computes the URL again through
    // the module.
    return provideServerUrl(applicationProvider.get(), onDiskStorageProvider.get(), inMemoryStorageProvider.get());
  }

  public static ServerUrlModule_ProvideServerUrlFactory create(
      Provider<Application> applicationProvider,
      Provider<OnDiskServerUrlStorage> onDiskStorageProvider,
      Provider<InMemoryServerUrlStorage> inMemoryStorageProvider) {
    return new ServerUrlModule_ProvideServerUrlFactory(applicationProvider, onDiskStorageProvider, inMemoryStorageProvider);
  }

  public static String provideServerUrl(Application application,
      OnDiskServerUrlStorage onDiskStorage, InMemoryServerUrlStorage inMemoryStorage) {
    // The module object decides which storage supplies the URL. This method only forwards the
    // three arguments.
    String serverUrl = ServerUrlModule.INSTANCE.provideServerUrl(application, onDiskStorage, inMemoryStorage);
    // Throws if the module returned null, so the failure is reported at this binding rather than
    // at some later use of the string.
    Preconditions.checkNotNullFromProvides(serverUrl);
    return serverUrl;
  }
}
