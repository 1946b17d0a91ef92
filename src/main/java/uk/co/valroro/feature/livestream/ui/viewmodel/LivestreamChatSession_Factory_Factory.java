/*
 * Dagger factory that produces LivestreamChatSession.Factory, the nested factory type, from a chat
 * API, an ErrorMapper and the Android Application. get() resolves the three Providers in that
 * order and hands the values to newInstance, which constructs a new LivestreamChatSession.Factory
 * on each call. create() builds this outer factory around the same Providers.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.livestream.data.LiveStreamChatApi;
import uk.co.valroro.lib.error.ErrorMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LivestreamChatSession_Factory_Factory implements Factory<LivestreamChatSession.Factory> {
  private final Provider<LiveStreamChatApi> apiProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  /**
   * On Android the Application is a single process-wide object, unlike the per-call values the
   * other two Providers may return.
   */
  private final Provider<Application> applicationProvider;

  public LivestreamChatSession_Factory_Factory(Provider<LiveStreamChatApi> apiProvider,
      Provider<ErrorMapper> errorMapperProvider, Provider<Application> applicationProvider) {
    this.apiProvider = apiProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LivestreamChatSession.Factory get() {
    // The Providers are resolved left to right as api, errorMapper, application, so an exception
    // from the first one stops the later two from being queried.
    return newInstance(apiProvider.get(), errorMapperProvider.get(), applicationProvider.get());
  }

  public static LivestreamChatSession_Factory_Factory create(
      Provider<LiveStreamChatApi> apiProvider, Provider<ErrorMapper> errorMapperProvider,
      Provider<Application> applicationProvider) {
    return new LivestreamChatSession_Factory_Factory(apiProvider, errorMapperProvider, applicationProvider);
  }

  public static LivestreamChatSession.Factory newInstance(LiveStreamChatApi api,
      ErrorMapper errorMapper, Application application) {
    // The arguments go to the constructor in the same order: api, errorMapper, application.
    return new LivestreamChatSession.Factory(api, errorMapper, application);
  }
}
