/*
 * Creates ObserveUpdatesChannelImpl objects for Dagger from an ObserveStartup and a PubNubClient.
 * The constructor only stores the two providers. Each get() call pulls one value from each
 * provider and passes them to newInstance, which calls the constructor, so every get() yields a
 * new object. The static create method is how component code builds the factory.
 */
package uk.co.valroro.feature.message.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.ObserveStartup;
import uk.co.valroro.lib.pubnub.PubNubClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveUpdatesChannelImpl_Factory implements Factory<ObserveUpdatesChannelImpl> {
  private final Provider<ObserveStartup> startupProvider;

  private final Provider<PubNubClient> pubNubClientProvider;

  public ObserveUpdatesChannelImpl_Factory(Provider<ObserveStartup> startupProvider,
      Provider<PubNubClient> pubNubClientProvider) {
    this.startupProvider = startupProvider;
    this.pubNubClientProvider = pubNubClientProvider;
  }

  @Override
  public ObserveUpdatesChannelImpl get() {
    return newInstance(startupProvider.get(), pubNubClientProvider.get());
  }

  public static ObserveUpdatesChannelImpl_Factory create(Provider<ObserveStartup> startupProvider,
      Provider<PubNubClient> pubNubClientProvider) {
    return new ObserveUpdatesChannelImpl_Factory(startupProvider, pubNubClientProvider);
  }

  public static ObserveUpdatesChannelImpl newInstance(ObserveStartup startup,
      PubNubClient pubNubClient) {
    return new ObserveUpdatesChannelImpl(startup, pubNubClient);
  }
}
