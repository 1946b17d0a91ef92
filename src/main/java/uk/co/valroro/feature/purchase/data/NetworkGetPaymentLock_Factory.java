/*
 * Dagger factory for NetworkGetPaymentLock with two providers. On each call, get resolves
 * GetConfiguration and passes the PaywallLockApi provider through unresolved. Each call therefore
 * yields a new NetworkGetPaymentLock and leaves resolving the API to that object.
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
public final class NetworkGetPaymentLock_Factory implements Factory<NetworkGetPaymentLock> {
  private final Provider<GetConfiguration> configurationProvider;

  private final Provider<PaywallLockApi> paywallLockApiProvider;

  public NetworkGetPaymentLock_Factory(Provider<GetConfiguration> configurationProvider,
      Provider<PaywallLockApi> paywallLockApiProvider) {
    this.configurationProvider = configurationProvider;
    this.paywallLockApiProvider = paywallLockApiProvider;
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static NetworkGetPaymentLock_Factory create(Provider<GetConfiguration> configurationProvider,
      Provider<PaywallLockApi> paywallLockApiProvider) {
    return new NetworkGetPaymentLock_Factory(configurationProvider, paywallLockApiProvider);
  }

  /**
   * Takes a ready GetConfiguration but a Provider for the API, matching what get supplies. Direct
   * callers must keep that same split.
   */
  public static NetworkGetPaymentLock newInstance(GetConfiguration configuration,
      Provider<PaywallLockApi> paywallLockApi) {
    return new NetworkGetPaymentLock(configuration, paywallLockApi);
  }

  @Override
  public NetworkGetPaymentLock get() {
    return newInstance(configurationProvider.get(), paywallLockApiProvider);
  }
}
