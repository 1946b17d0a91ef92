/*
 * Supplies StreamGoLive instances for dependency injection. Every get call builds a new one around
 * the same stored LiveStreamApi provider, which is passed on without being called, so resolving
 * the API is left to StreamGoLive.
 */
package uk.co.valroro.feature.livestream.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.livestream.data.LiveStreamApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StreamGoLive_Factory implements Factory<StreamGoLive> {
  private final Provider<LiveStreamApi> liveStreamApiProvider;

  public StreamGoLive_Factory(Provider<LiveStreamApi> liveStreamApiProvider) {
    this.liveStreamApiProvider = liveStreamApiProvider;
  }

  @Override
  public StreamGoLive get() {
    return newInstance(liveStreamApiProvider);
  }

  /**
   * Equivalent to the constructor; static so wiring code can build the factory from a provider
   * alone.
   */
  public static StreamGoLive_Factory create(Provider<LiveStreamApi> liveStreamApiProvider) {
    return new StreamGoLive_Factory(liveStreamApiProvider);
  }

  public static StreamGoLive newInstance(Provider<LiveStreamApi> liveStreamApiProvider) {
    return new StreamGoLive(liveStreamApiProvider);
  }
}
