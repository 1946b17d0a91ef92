/*
 * Dagger factory for NetworkCreatePaymentLock that holds four providers. On each get it resolves
 * Gson, the payment-lock storage and GetConfiguration right away, but hands over the
 * PaywallLockApi provider itself. The constructor, create and newInstance all take parameters in
 * the order Gson, storage, configuration, API, which differs from the field declaration order. The
 * constructor assigns by name, so the fields still match.
 */
package uk.co.valroro.feature.purchase.data;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkCreatePaymentLock_Factory implements Factory<NetworkCreatePaymentLock> {
  private final Provider<GetConfiguration> configurationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PaywallLockApi> paywallLockApiProvider;

  private final Provider<PaymentLockStorage> storageProvider;

  public NetworkCreatePaymentLock_Factory(Provider<Gson> gsonProvider,
      Provider<PaymentLockStorage> storageProvider, Provider<GetConfiguration> configurationProvider,
      Provider<PaywallLockApi> paywallLockApiProvider) {
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
    this.configurationProvider = configurationProvider;
    this.paywallLockApiProvider = paywallLockApiProvider;
  }

  public static NetworkCreatePaymentLock_Factory create(Provider<Gson> gsonProvider,
      Provider<PaymentLockStorage> storageProvider, Provider<GetConfiguration> configurationProvider,
      Provider<PaywallLockApi> paywallLockApiProvider) {
    return new NetworkCreatePaymentLock_Factory(gsonProvider, storageProvider, configurationProvider, paywallLockApiProvider);
  }

  /**
   * Direct-construction path that needs no providers for the first three dependencies. The API
   * must still be passed as a Provider.
   */
  public static NetworkCreatePaymentLock newInstance(Gson gson, PaymentLockStorage storage,
      GetConfiguration configuration, Provider<PaywallLockApi> paywallLockApi) {
    return new NetworkCreatePaymentLock(gson, storage, configuration, paywallLockApi);
  }

  @Override
  public NetworkCreatePaymentLock get() {
    // Every call builds a new NetworkCreatePaymentLock. Because the API arrives as a Provider,
    // obtaining PaywallLockApi is left to NetworkCreatePaymentLock, and a failure to provide it
    // cannot surface from this call.
    return newInstance(gsonProvider.get(), storageProvider.get(), configurationProvider.get(), paywallLockApiProvider);
  }
}
