/*
 * Builds UserIdFactory for Dagger from an account observer and the configuration loader. get
 * resolves both providers on every call and constructs a new UserIdFactory. The static create and
 * newInstance split those two steps: one wraps providers, the other builds from resolved
 * dependencies.
 */
package uk.co.valroro.lib.pubnub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserIdFactory_Factory implements Factory<UserIdFactory> {
  private final Provider<ObserveAccount> observeAccountProvider;

  private final Provider<GetConfiguration> configurationProvider;

  public UserIdFactory_Factory(Provider<ObserveAccount> observeAccountProvider,
      Provider<GetConfiguration> configurationProvider) {
    this.observeAccountProvider = observeAccountProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public UserIdFactory get() {
    // Providers are resolved in constructor argument order, account first, then configuration.
    return newInstance(observeAccountProvider.get(), configurationProvider.get());
  }

  public static UserIdFactory_Factory create(Provider<ObserveAccount> observeAccountProvider,
      Provider<GetConfiguration> configurationProvider) {
    return new UserIdFactory_Factory(observeAccountProvider, configurationProvider);
  }

  public static UserIdFactory newInstance(ObserveAccount observeAccount,
      GetConfiguration configuration) {
    return new UserIdFactory(observeAccount, configuration);
  }
}
