/*
 * Builds AccountRepository instances for Dagger out of five dependency providers. create or the
 * constructor stores the providers, and get() resolves four of them before handing them, with the
 * Retrofit provider itself, to newInstance, which calls the repository constructor. The factory
 * keeps no built instance, so every get() call makes a new repository.
 */
package uk.co.valroro.feature.account.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.account.data.AccountConverter;
import uk.co.valroro.feature.account.data.AccountMapper;
import uk.co.valroro.lib.auth.LoginDataVault;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountRepository_Factory implements Factory<AccountRepository> {
  /**
   * Stays unresolved: get() passes this provider on without calling get() on it, so when Retrofit
   * is obtained is up to AccountRepository.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ObserveAccount> observeAccountProvider;

  private final Provider<LoginDataVault> vaultProvider;

  private final Provider<AccountConverter> converterProvider;

  private final Provider<AccountMapper> mapperProvider;

  public AccountRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ObserveAccount> observeAccountProvider, Provider<LoginDataVault> vaultProvider,
      Provider<AccountConverter> converterProvider, Provider<AccountMapper> mapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.observeAccountProvider = observeAccountProvider;
    this.vaultProvider = vaultProvider;
    this.converterProvider = converterProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public AccountRepository get() {
    // Resolves the providers in constructor-argument order: observeAccount, vault, converter,
    // mapper. Every call asks them again, so the sharing of these objects is decided by the
    // providers, not here.
    return newInstance(retrofitProvider, observeAccountProvider.get(), vaultProvider.get(), converterProvider.get(), mapperProvider.get());
  }

  public static AccountRepository_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<ObserveAccount> observeAccountProvider, Provider<LoginDataVault> vaultProvider,
      Provider<AccountConverter> converterProvider, Provider<AccountMapper> mapperProvider) {
    return new AccountRepository_Factory(retrofitProvider, observeAccountProvider, vaultProvider, converterProvider, mapperProvider);
  }

  /**
   * Builds the repository from resolved dependencies plus the Retrofit provider without needing a
   * factory instance, and get() delegates here. Argument order must match the AccountRepository
   * constructor.
   */
  public static AccountRepository newInstance(Provider<Retrofit> retrofitProvider,
      ObserveAccount observeAccount, LoginDataVault vault, AccountConverter converter,
      AccountMapper mapper) {
    return new AccountRepository(retrofitProvider, observeAccount, vault, converter, mapper);
  }
}
