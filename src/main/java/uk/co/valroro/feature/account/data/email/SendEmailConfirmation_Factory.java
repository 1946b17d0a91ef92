/*
 * Supplies SendEmailConfirmation objects to Dagger. It holds only a Retrofit provider and passes
 * it along without calling get(). Building the factory or the product therefore never creates a
 * Retrofit by itself.
 */
package uk.co.valroro.feature.account.data.email;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SendEmailConfirmation_Factory implements Factory<SendEmailConfirmation> {
  private final Provider<Retrofit> retrofitProvider;

  public SendEmailConfirmation_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SendEmailConfirmation get() {
    // The provider itself is passed, not a Retrofit, so no Retrofit lookup happens during this
    // call.
    return newInstance(retrofitProvider);
  }

  public static SendEmailConfirmation_Factory create(Provider<Retrofit> retrofitProvider) {
    return new SendEmailConfirmation_Factory(retrofitProvider);
  }

  public static SendEmailConfirmation newInstance(Provider<Retrofit> retrofitProvider) {
    return new SendEmailConfirmation(retrofitProvider);
  }
}
