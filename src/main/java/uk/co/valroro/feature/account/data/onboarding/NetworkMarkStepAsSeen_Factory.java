/*
 * Builds NetworkMarkStepAsSeen objects for Dagger. Each get() resolves an ObserveStartup
 * immediately but passes the Retrofit provider along unresolved. The product therefore receives a
 * ready ObserveStartup and fetches Retrofit itself.
 */
package uk.co.valroro.feature.account.data.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.configuration.domain.ObserveStartup;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkMarkStepAsSeen_Factory implements Factory<NetworkMarkStepAsSeen> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ObserveStartup> observeStartupProvider;

  public NetworkMarkStepAsSeen_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ObserveStartup> observeStartupProvider) {
    this.retrofitProvider = retrofitProvider;
    this.observeStartupProvider = observeStartupProvider;
  }

  @Override
  public NetworkMarkStepAsSeen get() {
    // ObserveStartup is fetched once for each product built here; the Retrofit provider stays
    // unresolved.
    return newInstance(retrofitProvider, observeStartupProvider.get());
  }

  public static NetworkMarkStepAsSeen_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<ObserveStartup> observeStartupProvider) {
    return new NetworkMarkStepAsSeen_Factory(retrofitProvider, observeStartupProvider);
  }

  /**
   * Static path used when an ObserveStartup is already at hand; argument order follows the
   * NetworkMarkStepAsSeen constructor.
   */
  public static NetworkMarkStepAsSeen newInstance(Provider<Retrofit> retrofitProvider,
      ObserveStartup observeStartup) {
    return new NetworkMarkStepAsSeen(retrofitProvider, observeStartup);
  }
}
