/*
 * Dagger Factory for ObserveAudienceUpdate, which needs only a PubNub client. Each get() resolves
 * the client from its provider and builds a fresh ObserveAudienceUpdate through the static
 * newObserveAudienceUpdate, which component code can also call directly with a client it already
 * holds.
 */
package uk.co.valroro.feature.livestream.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.lib.pubnub.PubNubClient;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "raw"
})
public final class ObserveAudienceUpdate_Factory implements Factory<ObserveAudienceUpdate> {
  private final Provider<PubNubClient> pubNubClientProvider;

  public ObserveAudienceUpdate_Factory(Provider<PubNubClient> pubNubClientProvider) {
    this.pubNubClientProvider = pubNubClientProvider;
  }

  @Override
  public ObserveAudienceUpdate get() {
    return newObserveAudienceUpdate(pubNubClientProvider.get());
  }

  // Stores the provider only; the client is not fetched until get() runs.
  public static ObserveAudienceUpdate_Factory create(Provider<PubNubClient> pubNubClientProvider) {
    return new ObserveAudienceUpdate_Factory(pubNubClientProvider);
  }

  public static ObserveAudienceUpdate newObserveAudienceUpdate(PubNubClient pubNubClient) {
    return new ObserveAudienceUpdate(pubNubClient);
  }
}
