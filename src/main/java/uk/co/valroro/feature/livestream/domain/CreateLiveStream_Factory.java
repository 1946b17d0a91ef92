/*
 * Builds CreateLiveStream objects for dependency injection: create wraps two providers, and each
 * get call makes a new instance through newInstance. The configuration is resolved at get time.
 * The LiveStreamApi provider is handed over unresolved, leaving CreateLiveStream to decide when to
 * call it.
 */
package uk.co.valroro.feature.livestream.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.livestream.data.LiveStreamApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateLiveStream_Factory implements Factory<CreateLiveStream> {
  private final Provider<GetConfiguration> configurationProvider;

  private final Provider<LiveStreamApi> liveStreamApiProvider;

  public CreateLiveStream_Factory(Provider<GetConfiguration> configurationProvider,
      Provider<LiveStreamApi> liveStreamApiProvider) {
    this.configurationProvider = configurationProvider;
    this.liveStreamApiProvider = liveStreamApiProvider;
  }

  @Override
  public CreateLiveStream get() {
    // A fresh CreateLiveStream on every call; nothing here caches the result.
    return newInstance(configurationProvider.get(), liveStreamApiProvider);
  }

  public static CreateLiveStream_Factory create(
      Provider<GetConfiguration> configurationProvider,
      Provider<LiveStreamApi> liveStreamApiProvider) {
    return new CreateLiveStream_Factory(configurationProvider, liveStreamApiProvider);
  }

  /**
   * Static, so a caller that already holds a GetConfiguration can build one without the factory.
   */
  public static CreateLiveStream newInstance(GetConfiguration configuration,
      Provider<LiveStreamApi> liveStreamApiProvider) {
    return new CreateLiveStream(configuration, liveStreamApiProvider);
  }
}
