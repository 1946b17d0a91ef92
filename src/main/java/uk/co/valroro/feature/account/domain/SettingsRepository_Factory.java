/*
 * Dagger factory for SettingsRepository, whose only dependency is a Retrofit provider. get()
 * passes that provider, unresolved, to newInstance, which builds a new repository on every call.
 */
package uk.co.valroro.feature.account.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<Retrofit> retrofitProvider;

  public SettingsRepository_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsRepository get() {
    // Never calls retrofitProvider.get(); the repository receives the provider itself.
    return newInstance(retrofitProvider);
  }

  public static SettingsRepository_Factory create(Provider<Retrofit> retrofitProvider) {
    return new SettingsRepository_Factory(retrofitProvider);
  }

  public static SettingsRepository newInstance(Provider<Retrofit> retrofitProvider) {
    return new SettingsRepository(retrofitProvider);
  }
}
