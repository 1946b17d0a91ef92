/*
 * Supplies UpdateViewerCount instances for dependency injection. get builds a new one on each call
 * and passes the stored LiveStreamApi provider through unresolved, so the provider is not called
 * until UpdateViewerCount calls it.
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
public final class UpdateViewerCount_Factory implements Factory<UpdateViewerCount> {
  private final Provider<LiveStreamApi> liveStreamApiProvider;

  public UpdateViewerCount_Factory(Provider<LiveStreamApi> liveStreamApiProvider) {
    this.liveStreamApiProvider = liveStreamApiProvider;
  }

  @Override
  public UpdateViewerCount get() {
    // No caching: two get calls give two distinct objects that share one provider.
    return newInstance(liveStreamApiProvider);
  }

  public static UpdateViewerCount_Factory create(Provider<LiveStreamApi> liveStreamApiProvider) {
    return new UpdateViewerCount_Factory(liveStreamApiProvider);
  }

  public static UpdateViewerCount newInstance(Provider<LiveStreamApi> liveStreamApiProvider) {
    return new UpdateViewerCount(liveStreamApiProvider);
  }
}
