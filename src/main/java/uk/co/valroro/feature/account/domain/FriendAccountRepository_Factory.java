/*
 * Dagger factory for FriendAccountRepository. get() resolves the FriendMapper provider, keeps
 * Retrofit as a provider, and passes both to newInstance. No instance is cached, so each get()
 * makes a new repository.
 */
package uk.co.valroro.feature.account.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.account.data.FriendMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FriendAccountRepository_Factory implements Factory<FriendAccountRepository> {
  /**
   * Handed on as a provider, not resolved, leaving the Retrofit lookup to the repository.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FriendMapper> mapperProvider;

  public FriendAccountRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<FriendMapper> mapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public FriendAccountRepository get() {
    // Resolves only the mapper here; the Retrofit provider is passed through unchanged.
    return newInstance(retrofitProvider, mapperProvider.get());
  }

  public static FriendAccountRepository_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<FriendMapper> mapperProvider) {
    return new FriendAccountRepository_Factory(retrofitProvider, mapperProvider);
  }

  public static FriendAccountRepository newInstance(Provider<Retrofit> retrofitProvider,
      FriendMapper mapper) {
    return new FriendAccountRepository(retrofitProvider, mapper);
  }
}
