/*
 * Supplies UpdateLiveStreamStatus instances for dependency injection. The factory holds one
 * LiveStreamApi provider and gives that same provider, uncalled, to each new instance that get
 * builds. Every instance therefore shares one provider, and nothing is cached in the factory.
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
public final class UpdateLiveStreamStatus_Factory implements Factory<UpdateLiveStreamStatus> {
  private final Provider<LiveStreamApi> liveStreamApiProvider;

  public UpdateLiveStreamStatus_Factory(Provider<LiveStreamApi> liveStreamApiProvider) {
    this.liveStreamApiProvider = liveStreamApiProvider;
  }

  @Override
  public UpdateLiveStreamStatus get() {
    return newInstance(liveStreamApiProvider);
  }

  public static UpdateLiveStreamStatus_Factory create(
      Provider<LiveStreamApi> liveStreamApiProvider) {
    return new UpdateLiveStreamStatus_Factory(liveStreamApiProvider);
  }

  /**
   * Usable without a factory when a provider is already at hand.
   */
  public static UpdateLiveStreamStatus newInstance(Provider<LiveStreamApi> liveStreamApiProvider) {
    return new UpdateLiveStreamStatus(liveStreamApiProvider);
  }
}
