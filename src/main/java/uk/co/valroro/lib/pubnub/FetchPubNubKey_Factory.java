/*
 * Supplies FetchPubNubKey instances for Dagger, each built around the stored Retrofit provider.
 */
package uk.co.valroro.lib.pubnub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FetchPubNubKey_Factory implements Factory<FetchPubNubKey> {
  private final Provider<Retrofit> retrofitProvider;

  public FetchPubNubKey_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FetchPubNubKey get() {
    // Passes the Provider itself, not retrofitProvider.get(), so no Retrofit instance is obtained
    // when the FetchPubNubKey is built; each call returns a new object.
    return newInstance(retrofitProvider);
  }

  public static FetchPubNubKey_Factory create(Provider<Retrofit> retrofitProvider) {
    return new FetchPubNubKey_Factory(retrofitProvider);
  }

  public static FetchPubNubKey newInstance(Provider<Retrofit> retrofitProvider) {
    return new FetchPubNubKey(retrofitProvider);
  }
}
