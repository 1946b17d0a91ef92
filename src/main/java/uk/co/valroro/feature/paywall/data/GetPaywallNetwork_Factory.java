/*
 * Supplies GetPaywallNetwork instances to Dagger from four providers held by the factory. get
 * resolves the billing client factory, the paywall mapper and the startup observer at call time.
 * It hands the Retrofit provider itself to the constructor, so Retrofit is obtained only when
 * GetPaywallNetwork asks for it. create and newInstance let other wiring build the factory or the
 * object without first having an instance.
 */
package uk.co.valroro.feature.paywall.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.configuration.domain.ObserveStartup;
import uk.co.valroro.lib.billingclient.BillingClientRx;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetPaywallNetwork_Factory implements Factory<GetPaywallNetwork> {
  // Passed on unresolved, so building a GetPaywallNetwork does not by itself obtain a Retrofit.
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<BillingClientRx.Factory> billingClientFactoryProvider;

  private final Provider<PaywallMapper> paywallMapperProvider;

  private final Provider<ObserveStartup> observeStartupProvider;

  public GetPaywallNetwork_Factory(Provider<Retrofit> retrofitProvider,
      Provider<BillingClientRx.Factory> billingClientFactoryProvider,
      Provider<PaywallMapper> paywallMapperProvider, Provider<ObserveStartup> observeStartupProvider) {
    this.retrofitProvider = retrofitProvider;
    this.billingClientFactoryProvider = billingClientFactoryProvider;
    this.paywallMapperProvider = paywallMapperProvider;
    this.observeStartupProvider = observeStartupProvider;
  }

  // Each call builds a new GetPaywallNetwork and calls get on three providers again; no instance
  // is kept here.
  @Override
  public GetPaywallNetwork get() {
    return newInstance(retrofitProvider, billingClientFactoryProvider.get(), paywallMapperProvider.get(), observeStartupProvider.get());
  }

  public static GetPaywallNetwork_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<BillingClientRx.Factory> billingClientFactoryProvider,
      Provider<PaywallMapper> paywallMapperProvider, Provider<ObserveStartup> observeStartupProvider) {
    return new GetPaywallNetwork_Factory(retrofitProvider, billingClientFactoryProvider, paywallMapperProvider, observeStartupProvider);
  }

  public static GetPaywallNetwork newInstance(Provider<Retrofit> retrofitProvider,
      BillingClientRx.Factory billingClientFactory, PaywallMapper paywallMapper,
      ObserveStartup observeStartup) {
    return new GetPaywallNetwork(retrofitProvider, billingClientFactory, paywallMapper, observeStartup);
  }
}
