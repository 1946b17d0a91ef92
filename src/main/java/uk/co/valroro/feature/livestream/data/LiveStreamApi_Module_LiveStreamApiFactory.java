/*
 * Dagger Factory that supplies LiveStreamApi by taking a Retrofit from its provider on every get()
 * and handing it to the module's shared instance. Nothing is cached here, so whether callers share
 * one api depends on how the component scopes this binding.
 */
package uk.co.valroro.feature.livestream.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "raw"
})
public final class LiveStreamApi_Module_LiveStreamApiFactory implements Factory<LiveStreamApi> {
  private final Provider<Retrofit> retrofitProvider;

  public LiveStreamApi_Module_LiveStreamApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LiveStreamApi get() {
    return provideLiveStreamApi(retrofitProvider.get());
  }

  public static LiveStreamApi_Module_LiveStreamApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new LiveStreamApi_Module_LiveStreamApiFactory(retrofitProvider);
  }

  // Static so component code can build the api from a Retrofit it already holds, without creating
  // a factory; the result is checked before it is returned.
  public static LiveStreamApi provideLiveStreamApi(Retrofit retrofit) {
    LiveStreamApi api = LiveStreamApi.Module.instance.provideLiveStreamApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
