/*
 * Creates GcmRepository objects for Dagger by handing each new instance the Retrofit provider. No
 * Retrofit is fetched during construction.
 */
package uk.co.valroro.feature.account.data.gcm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GcmRepository_Factory implements Factory<GcmRepository> {
  private final Provider<Retrofit> retrofitProvider;

  public GcmRepository_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GcmRepository get() {
    // Every get() returns a new GcmRepository; any sharing of instances would come from how Dagger
    // scopes this binding.
    return newInstance(retrofitProvider);
  }

  public static GcmRepository_Factory create(Provider<Retrofit> retrofitProvider) {
    return new GcmRepository_Factory(retrofitProvider);
  }

  public static GcmRepository newInstance(Provider<Retrofit> retrofitProvider) {
    return new GcmRepository(retrofitProvider);
  }
}
