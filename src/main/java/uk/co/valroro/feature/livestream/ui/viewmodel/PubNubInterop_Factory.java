/*
 * Dagger factory that builds PubNubInterop around a PubNubClient taken from its single Provider.
 * get() resolves the client on every call, and newInstance wraps it in a new PubNubInterop.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.lib.pubnub.PubNubClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PubNubInterop_Factory implements Factory<PubNubInterop> {
  private final Provider<PubNubClient> clientProvider;

  public PubNubInterop_Factory(Provider<PubNubClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public PubNubInterop get() {
    // The client is fetched on each call, so two get() calls share a client only if the Provider
    // returns the same object.
    return newInstance(clientProvider.get());
  }

  public static PubNubInterop_Factory create(Provider<PubNubClient> clientProvider) {
    return new PubNubInterop_Factory(clientProvider);
  }

  public static PubNubInterop newInstance(PubNubClient client) {
    return new PubNubInterop(client);
  }
}
