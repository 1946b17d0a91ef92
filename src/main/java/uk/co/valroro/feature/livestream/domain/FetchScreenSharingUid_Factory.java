/*
 * Builds FetchScreenSharingUid objects for dependency injection, passing the stored LiveStreamApi
 * provider through without calling it. Each get returns a new instance. Because no value is
 * resolved here, building the factory or calling get never invokes the provider.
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
public final class FetchScreenSharingUid_Factory implements Factory<FetchScreenSharingUid> {
  private final Provider<LiveStreamApi> liveStreamApiProvider;

  public FetchScreenSharingUid_Factory(Provider<LiveStreamApi> liveStreamApiProvider) {
    this.liveStreamApiProvider = liveStreamApiProvider;
  }

  @Override
  public FetchScreenSharingUid get() {
    // The same provider object is shared by every instance built.
    return newInstance(liveStreamApiProvider);
  }

  public static FetchScreenSharingUid_Factory create(
      Provider<LiveStreamApi> liveStreamApiProvider) {
    return new FetchScreenSharingUid_Factory(liveStreamApiProvider);
  }

  public static FetchScreenSharingUid newInstance(Provider<LiveStreamApi> liveStreamApiProvider) {
    return new FetchScreenSharingUid(liveStreamApiProvider);
  }
}
