/*
 * Dagger Factory that creates a new ParticipantApi on each get() from a PubNub client and a Gson
 * resolved at call time. The LiveStreamApi dependency is handed over as its provider rather than a
 * value, so ParticipantApi can fetch it later, and each fetch follows whatever scoping the
 * component gives that binding.
 */
package uk.co.valroro.feature.livestream.data;

import com.google.gson.Gson;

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
public final class ParticipantApi_Factory implements Factory<ParticipantApi> {
  // Kept as a provider and never resolved in this class; get() and newParticipantApi only pass it
  // along.
  private final Provider<LiveStreamApi> liveStreamApiProvider;

  private final Provider<PubNubClient> pubNubClientProvider;

  private final Provider<Gson> gsonProvider;

  public ParticipantApi_Factory(Provider<LiveStreamApi> liveStreamApiProvider,
      Provider<PubNubClient> pubNubClientProvider, Provider<Gson> gsonProvider) {
    this.liveStreamApiProvider = liveStreamApiProvider;
    this.pubNubClientProvider = pubNubClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ParticipantApi get() {
    return newParticipantApi(liveStreamApiProvider, pubNubClientProvider.get(), gsonProvider.get());
  }

  public static ParticipantApi_Factory create(Provider<LiveStreamApi> liveStreamApiProvider,
      Provider<PubNubClient> pubNubClientProvider, Provider<Gson> gsonProvider) {
    return new ParticipantApi_Factory(liveStreamApiProvider, pubNubClientProvider, gsonProvider);
  }

  // Usable without a factory instance when the caller already holds the client and the Gson.
  public static ParticipantApi newParticipantApi(Provider<LiveStreamApi> liveStreamApiProvider,
      PubNubClient pubNubClient, Gson gson) {
    return new ParticipantApi(liveStreamApiProvider, pubNubClient, gson);
  }
}
