/*
 * Builds FetchLiveStreamUrl objects for dependency injection from four providers. Each get
 * resolves the configuration, account and image mapper providers at that moment, so each instance
 * gets whatever those providers return then. The LiveStreamApi provider is passed on itself, so
 * the API object is fetched only if and when FetchLiveStreamUrl calls it. The constructor and
 * create only store providers and do no other work.
 */
package uk.co.valroro.feature.livestream.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.image.data.ImageMapper;
import uk.co.valroro.feature.livestream.data.LiveStreamApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FetchLiveStreamUrl_Factory implements Factory<FetchLiveStreamUrl> {
  private final Provider<GetConfiguration> configurationProvider;

  private final Provider<ObserveAccount> accountProvider;

  private final Provider<ImageMapper> imageMapperProvider;

  private final Provider<LiveStreamApi> liveStreamApiProvider;

  public FetchLiveStreamUrl_Factory(Provider<GetConfiguration> configurationProvider,
      Provider<ObserveAccount> accountProvider, Provider<ImageMapper> imageMapperProvider,
      Provider<LiveStreamApi> liveStreamApiProvider) {
    this.configurationProvider = configurationProvider;
    this.accountProvider = accountProvider;
    this.imageMapperProvider = imageMapperProvider;
    this.liveStreamApiProvider = liveStreamApiProvider;
  }

  @Override
  public FetchLiveStreamUrl get() {
    // Argument order must match the FetchLiveStreamUrl constructor as called in newInstance:
    // configuration, account, image mapper, then the unresolved API provider.
    return newInstance(configurationProvider.get(), accountProvider.get(), imageMapperProvider.get(), liveStreamApiProvider);
  }

  public static FetchLiveStreamUrl_Factory create(Provider<GetConfiguration> configurationProvider,
      Provider<ObserveAccount> accountProvider, Provider<ImageMapper> imageMapperProvider,
      Provider<LiveStreamApi> liveStreamApiProvider) {
    return new FetchLiveStreamUrl_Factory(configurationProvider, accountProvider, imageMapperProvider, liveStreamApiProvider);
  }

  /**
   * Lets a caller build the object directly from values it already has.
   */
  public static FetchLiveStreamUrl newInstance(GetConfiguration configuration,
      ObserveAccount account, ImageMapper imageMapper,
      Provider<LiveStreamApi> liveStreamApiProvider) {
    return new FetchLiveStreamUrl(configuration, account, imageMapper, liveStreamApiProvider);
  }
}
