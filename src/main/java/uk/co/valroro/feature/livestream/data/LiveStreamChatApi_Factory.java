/*
 * Dagger Factory that builds a new LiveStreamChatApi on each get(), using a chat message
 * converter, a Gson and a PubNub client resolved at that moment. Retrofit is the exception: its
 * provider itself is passed through, so LiveStreamChatApi decides when, or whether, to obtain a
 * Retrofit. The constructor and create() only store the providers, and no dependency is resolved
 * until get().
 */
package uk.co.valroro.feature.livestream.data;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.lib.pubnub.PubNubClient;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "raw"
})
public final class LiveStreamChatApi_Factory implements Factory<LiveStreamChatApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ChatMessageConverter> converterProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PubNubClient> clientProvider;

  public LiveStreamChatApi_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ChatMessageConverter> converterProvider, Provider<Gson> gsonProvider,
      Provider<PubNubClient> clientProvider) {
    this.retrofitProvider = retrofitProvider;
    this.converterProvider = converterProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public LiveStreamChatApi get() {
    // Argument order matches the LiveStreamChatApi constructor: the unresolved Retrofit provider
    // first, then the three values resolved here.
    return newLiveStreamChatApi(retrofitProvider, converterProvider.get(), gsonProvider.get(), clientProvider.get());
  }

  public static LiveStreamChatApi_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<ChatMessageConverter> converterProvider, Provider<Gson> gsonProvider,
      Provider<PubNubClient> clientProvider) {
    return new LiveStreamChatApi_Factory(retrofitProvider, converterProvider, gsonProvider, clientProvider);
  }

  public static LiveStreamChatApi newLiveStreamChatApi(Provider<Retrofit> retrofitProvider,
      ChatMessageConverter converter, Gson gson, PubNubClient pubNubClient) {
    return new LiveStreamChatApi(retrofitProvider, converter, gson, pubNubClient);
  }
}
