/*
 * Builds PubNubGetChannelPresence for Dagger from a PubNubClient and a UserIdFactory. Both are
 * taken from their providers at the moment get is called, so each get yields a fresh instance with
 * whatever dependencies the providers hand out then.
 */
package uk.co.valroro.lib.pubnub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PubNubGetChannelPresence_Factory implements Factory<PubNubGetChannelPresence> {
  private final Provider<PubNubClient> clientProvider;

  private final Provider<UserIdFactory> userIdFactoryProvider;

  public PubNubGetChannelPresence_Factory(Provider<PubNubClient> clientProvider,
      Provider<UserIdFactory> userIdFactoryProvider) {
    this.clientProvider = clientProvider;
    this.userIdFactoryProvider = userIdFactoryProvider;
  }

  @Override
  public PubNubGetChannelPresence get() {
    return newInstance(clientProvider.get(), userIdFactoryProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get.
   */
  public static PubNubGetChannelPresence_Factory create(Provider<PubNubClient> clientProvider,
      Provider<UserIdFactory> userIdFactoryProvider) {
    return new PubNubGetChannelPresence_Factory(clientProvider, userIdFactoryProvider);
  }

  /**
   * Builds directly from dependencies that are already resolved, bypassing the providers.
   */
  public static PubNubGetChannelPresence newInstance(PubNubClient client,
      UserIdFactory userIdFactory) {
    return new PubNubGetChannelPresence(client, userIdFactory);
  }
}
