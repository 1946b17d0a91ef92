/*
 * Hands Dagger an AccountApi on demand: get() takes a Retrofit from the stored provider on every
 * call and passes it to createAccountApi. createAccountApi delegates to
 * AccountApi.Module.INSTANCE.accountApi and refuses to return null.
 */
package uk.co.valroro.feature.account.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The purpose of this class is to manufacture new instances of {@link AccountApi} for use in dependency injection (via dagger).
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountApi_Module_AccountApiFactory implements Factory<AccountApi> {
  private final Provider<Retrofit> retrofitProvider;

  public AccountApi_Module_AccountApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return createAccountApi(retrofitProvider.get());
  }

  public static AccountApi_Module_AccountApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AccountApi_Module_AccountApiFactory(retrofitProvider);
  }

  public static AccountApi createAccountApi(Retrofit retrofit) {
    AccountApi api = AccountApi.Module.INSTANCE.accountApi(retrofit);
    // Throws a NullPointerException when the module method yields null, so get() and any direct
    // caller of createAccountApi never receive a null AccountApi.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
