/*
 * Supplies StopLiveStream instances for dependency injection. The constructor and create only
 * store the LiveStreamApi provider, and get hands that provider, unresolved, to a new
 * StopLiveStream on every call.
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
public final class StopLiveStream_Factory implements Factory<StopLiveStream> {
  private final Provider<LiveStreamApi> liveStreamApiProvider;

  public StopLiveStream_Factory(Provider<LiveStreamApi> liveStreamApiProvider) {
    this.liveStreamApiProvider = liveStreamApiProvider;
  }

  @Override
  public StopLiveStream get() {
    return newInstance(liveStreamApiProvider);
  }

  public static StopLiveStream_Factory create(Provider<LiveStreamApi> liveStreamApiProvider) {
    return new StopLiveStream_Factory(liveStreamApiProvider);
  }

  /**
   * Static path for building one from a provider without creating the factory first.
   */
  public static StopLiveStream newInstance(Provider<LiveStreamApi> liveStreamApiProvider) {
    return new StopLiveStream(liveStreamApiProvider);
  }
}
