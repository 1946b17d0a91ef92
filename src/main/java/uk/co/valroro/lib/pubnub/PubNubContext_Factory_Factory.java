/*
 * Builds PubNubContext.Factory for Dagger from configuration loading, key fetching and user id
 * creation. get resolves all three providers and passes the results to newInstance. The static
 * create wraps providers into a factory, while newInstance builds the object from dependencies
 * that are already resolved.
 */
package uk.co.valroro.lib.pubnub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PubNubContext_Factory_Factory implements Factory<PubNubContext.Factory> {
  private final Provider<GetConfiguration> configurationProvider;

  private final Provider<FetchPubNubKey> fetchPubNubKeyProvider;

  private final Provider<UserIdFactory> userIdFactoryProvider;

  public PubNubContext_Factory_Factory(Provider<GetConfiguration> configurationProvider,
      Provider<FetchPubNubKey> fetchPubNubKeyProvider,
      Provider<UserIdFactory> userIdFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.fetchPubNubKeyProvider = fetchPubNubKeyProvider;
    this.userIdFactoryProvider = userIdFactoryProvider;
  }

  @Override
  public PubNubContext.Factory get() {
    // Each call constructs a new PubNubContext.Factory, resolving the three providers in argument
    // order; whether the dependencies themselves are shared depends on what the providers return.
    return newInstance(configurationProvider.get(), fetchPubNubKeyProvider.get(), userIdFactoryProvider.get());
  }

  public static PubNubContext_Factory_Factory create(
      Provider<GetConfiguration> configurationProvider,
      Provider<FetchPubNubKey> fetchPubNubKeyProvider,
      Provider<UserIdFactory> userIdFactoryProvider) {
    return new PubNubContext_Factory_Factory(configurationProvider, fetchPubNubKeyProvider, userIdFactoryProvider);
  }

  public static PubNubContext.Factory newInstance(GetConfiguration configuration,
      FetchPubNubKey fetchPubNubKey, UserIdFactory userIdFactory) {
    return new PubNubContext.Factory(configuration, fetchPubNubKey, userIdFactory);
  }
}
