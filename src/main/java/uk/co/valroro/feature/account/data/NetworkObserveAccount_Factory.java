/*
 * Builds NetworkObserveAccount objects for Dagger from two providers. On each get(), the
 * AccountMapper provider is resolved at once, while the AccountApi provider is handed over
 * unresolved. NetworkObserveAccount then decides when it asks for an AccountApi.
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
public final class NetworkObserveAccount_Factory implements Factory<NetworkObserveAccount> {
  private final Provider<AccountApi> apiProvider;

  private final Provider<AccountMapper> mapperProvider;

  public NetworkObserveAccount_Factory(Provider<AccountApi> apiProvider,
      Provider<AccountMapper> mapperProvider) {
    this.apiProvider = apiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public NetworkObserveAccount get() {
    return newInstance(apiProvider, mapperProvider.get());
  }

  public static NetworkObserveAccount_Factory create(Provider<AccountApi> apiProvider,
      Provider<AccountMapper> mapperProvider) {
    return new NetworkObserveAccount_Factory(apiProvider, mapperProvider);
  }

  /**
   * Static path for code that already holds a mapper; it builds the object without needing a
   * factory instance.
   */
  public static NetworkObserveAccount newInstance(Provider<AccountApi> apiProvider,
      AccountMapper mapper) {
    return new NetworkObserveAccount(apiProvider, mapper);
  }
}
