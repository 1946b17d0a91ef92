/*
 * Dagger factory for NetworkRemovePaymentLock. It keeps providers for the payment-lock storage,
 * GetConfiguration and PaywallLockApi. Each get resolves the first two and passes the API provider
 * unresolved into a new NetworkRemovePaymentLock. create mirrors the factory constructor, and
 * newInstance mirrors the object's constructor for callers that already hold the instances.
 */
package uk.co.valroro.feature.purchase.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkRemovePaymentLock_Factory implements Factory<NetworkRemovePaymentLock> {
  private final Provider<GetConfiguration> configurationProvider;

  private final Provider<PaywallLockApi> paywallLockApiProvider;

  private final Provider<PaymentLockStorage> storageProvider;

  public NetworkRemovePaymentLock_Factory(Provider<PaymentLockStorage> storageProvider,
      Provider<GetConfiguration> configurationProvider,
      Provider<PaywallLockApi> paywallLockApiProvider) {
    this.storageProvider = storageProvider;
    this.configurationProvider = configurationProvider;
    this.paywallLockApiProvider = paywallLockApiProvider;
  }

  /**
   * The argument order is storage, configuration, API, the same order that newInstance and get
   * use.
   */
  public static NetworkRemovePaymentLock_Factory create(Provider<PaymentLockStorage> storageProvider,
      Provider<GetConfiguration> configurationProvider,
      Provider<PaywallLockApi> paywallLockApiProvider) {
    return new NetworkRemovePaymentLock_Factory(storageProvider, configurationProvider, paywallLockApiProvider);
  }

  public static NetworkRemovePaymentLock newInstance(PaymentLockStorage storage,
      GetConfiguration configuration, Provider<PaywallLockApi> paywallLockApi) {
    return new NetworkRemovePaymentLock(storage, configuration, paywallLockApi);
  }

  @Override
  public NetworkRemovePaymentLock get() {
    // Storage and configuration are fetched from their providers on every call. Any single shared
    // instance comes from how those providers behave, not from this factory.
    return newInstance(storageProvider.get(), configurationProvider.get(), paywallLockApiProvider);
  }
}
