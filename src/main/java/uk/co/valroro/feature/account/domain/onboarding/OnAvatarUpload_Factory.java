/*
 * Dagger factory for OnAvatarUpload. get() resolves the PubNub client, image mapper and Gson
 * providers, keeps Retrofit as a provider, and passes all four to newInstance, which calls the
 * constructor. Each get() call produces a new OnAvatarUpload.
 */
package uk.co.valroro.feature.account.domain.onboarding;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.image.data.ImageMapper;
import uk.co.valroro.lib.pubnub.PubNubClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnAvatarUpload_Factory implements Factory<OnAvatarUpload> {
  /**
   * Resolved on every get(), so whether the client is shared is decided by this provider.
   */
  private final Provider<PubNubClient> pubNubClientProvider;

  private final Provider<ImageMapper> imageMapperProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Passed on as a provider rather than a value, unlike the other three dependencies.
   */
  private final Provider<Retrofit> retrofitProvider;

  public OnAvatarUpload_Factory(Provider<PubNubClient> pubNubClientProvider,
      Provider<ImageMapper> imageMapperProvider, Provider<Gson> gsonProvider,
      Provider<Retrofit> retrofitProvider) {
    this.pubNubClientProvider = pubNubClientProvider;
    this.imageMapperProvider = imageMapperProvider;
    this.gsonProvider = gsonProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OnAvatarUpload get() {
    // Resolves in argument order: PubNub client, image mapper, Gson. The Retrofit provider goes
    // last and unresolved, matching the newInstance parameter list.
    return newInstance(pubNubClientProvider.get(), imageMapperProvider.get(), gsonProvider.get(), retrofitProvider);
  }

  public static OnAvatarUpload_Factory create(Provider<PubNubClient> pubNubClientProvider,
      Provider<ImageMapper> imageMapperProvider, Provider<Gson> gsonProvider,
      Provider<Retrofit> retrofitProvider) {
    return new OnAvatarUpload_Factory(pubNubClientProvider, imageMapperProvider, gsonProvider, retrofitProvider);
  }

  /**
   * Takes three resolved dependencies and the Retrofit provider; parameter order must match the
   * OnAvatarUpload constructor, since the arguments are forwarded positionally.
   */
  public static OnAvatarUpload newInstance(PubNubClient pubNubClient, ImageMapper imageMapper,
      Gson gson, Provider<Retrofit> retrofitProvider) {
    return new OnAvatarUpload(pubNubClient, imageMapper, gson, retrofitProvider);
  }
}
