/*
 * Dagger factory that obtains PaywallLockApi from PaywallLockApi.Module, using a Retrofit instance
 * resolved from its provider. Each get resolves Retrofit again and asks the module for an API.
 */
package uk.co.valroro.feature.purchase.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaywallLockApi_Module_PaywallLockApiFactory implements Factory<PaywallLockApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PaywallLockApi_Module_PaywallLockApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static PaywallLockApi_Module_PaywallLockApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PaywallLockApi_Module_PaywallLockApiFactory(retrofitProvider);
  }

  public static PaywallLockApi proxyPaywallLockApi(Retrofit retrofit) {
    PaywallLockApi api = PaywallLockApi.Module.INSTANCE.providePaywallLockApi(retrofit);
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so this
    // method never returns a null API.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }

  @Override
  public PaywallLockApi get() {
    return proxyPaywallLockApi(retrofitProvider.get());
  }
}
