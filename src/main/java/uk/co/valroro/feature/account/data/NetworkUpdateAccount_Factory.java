/*
 * Creates NetworkUpdateAccount objects for Dagger. It has the same wiring as the observe-account
 * factory: each get() asks the mapper provider for an AccountMapper immediately. The AccountApi
 * arrives only as a Provider, which NetworkUpdateAccount resolves itself.
 */
package uk.co.valroro.feature.account.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkUpdateAccount_Factory implements Factory<NetworkUpdateAccount> {
  private final Provider<AccountApi> apiProvider;

  private final Provider<AccountMapper> mapperProvider;

  public NetworkUpdateAccount_Factory(Provider<AccountApi> apiProvider,
      Provider<AccountMapper> mapperProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public NetworkUpdateAccount get() {
    // Each call builds a new NetworkUpdateAccount and makes one mapperProvider.get() call;
    // apiProvider.get() is never called here.
    return newInstance(apiProvider, mapperProvider.get());
  }

  public static NetworkUpdateAccount_Factory create(Provider<AccountApi> apiProvider,
      Provider<AccountMapper> mapperProvider) {
    return new NetworkUpdateAccount_Factory(apiProvider, mapperProvider);
  }

  public static NetworkUpdateAccount newInstance(Provider<AccountApi> apiProvider,
      AccountMapper mapper) {
    return new NetworkUpdateAccount(apiProvider, mapper);
  }
}
