/*
 * Dagger factory that builds a VerifyPurchaseNetwork from three providers. Each get() resolves the
 * DTO factory and the error factory at once, but hands the Retrofit provider over unresolved, so
 * no Retrofit instance is obtained by this factory. create() wraps the providers into a factory,
 * and newInstance() builds the object from already-resolved values.
 */
package uk.co.valroro.feature.purchase.data.verify;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerifyPurchaseNetwork_Factory implements Factory<VerifyPurchaseNetwork> {
  private final Provider<VerifyPurchaseDto.Factory> dtoFactoryProvider;

  private final Provider<VerifyPurchaseErrorFactory> errorFactoryProvider;

  private final Provider<Retrofit> retrofitProvider;

  public VerifyPurchaseNetwork_Factory(
      Provider<VerifyPurchaseDto.Factory> dtoFactoryProvider,
      Provider<VerifyPurchaseErrorFactory> errorFactoryProvider,
      Provider<Retrofit> retrofitProvider) {
    this.dtoFactoryProvider = dtoFactoryProvider;
    this.errorFactoryProvider = errorFactoryProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VerifyPurchaseNetwork get() {
    // No instance is kept, so every call constructs a new VerifyPurchaseNetwork; whether the
    // resolved factories are shared between calls depends on how their own providers are scoped.
    return newInstance(dtoFactoryProvider.get(), errorFactoryProvider.get(), retrofitProvider);
  }

  public static VerifyPurchaseNetwork_Factory create(
      Provider<VerifyPurchaseDto.Factory> dtoFactoryProvider,
      Provider<VerifyPurchaseErrorFactory> errorFactoryProvider,
      Provider<Retrofit> retrofitProvider) {
    return new VerifyPurchaseNetwork_Factory(dtoFactoryProvider, errorFactoryProvider, retrofitProvider);
  }

  public static VerifyPurchaseNetwork newInstance(VerifyPurchaseDto.Factory dtoFactory,
      VerifyPurchaseErrorFactory errorFactory, Provider<Retrofit> retrofitProvider) {
    return new VerifyPurchaseNetwork(dtoFactory, errorFactory, retrofitProvider);
  }
}
