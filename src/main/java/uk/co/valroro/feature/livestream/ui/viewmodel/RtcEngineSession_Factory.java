/*
 * Dagger factory for RtcEngineSession, built from an AudioMode.Provider and the GetConfiguration
 * use case. get() fetches both values from their javax Providers and passes them to newInstance,
 * which constructs a new session on each call.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.livestream.ui.streamer.AudioMode;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RtcEngineSession_Factory implements Factory<RtcEngineSession> {
  /**
   * This field nests two providers: the javax.inject.Provider supplies an AudioMode.Provider,
   * which is itself the dependency, so get() yields that AudioMode.Provider object and not an
   * AudioMode.
   */
  private final Provider<AudioMode.Provider> audioModeProvider;

  private final Provider<GetConfiguration> configurationProvider;

  public RtcEngineSession_Factory(Provider<AudioMode.Provider> audioModeProvider,
      Provider<GetConfiguration> configurationProvider) {
    this.audioModeProvider = audioModeProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public RtcEngineSession get() {
    return newInstance(audioModeProvider.get(), configurationProvider.get());
  }

  public static RtcEngineSession_Factory create(Provider<AudioMode.Provider> audioModeProvider,
      Provider<GetConfiguration> configurationProvider) {
    return new RtcEngineSession_Factory(audioModeProvider, configurationProvider);
  }

  public static RtcEngineSession newInstance(AudioMode.Provider audioModeProvider,
      GetConfiguration configurationProvider) {
    // The second parameter is named configurationProvider, but it holds a GetConfiguration value
    // and not a Provider.
    return new RtcEngineSession(audioModeProvider, configurationProvider);
  }
}
