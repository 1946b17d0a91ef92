/*
 * Dagger factory for FriendRequestsRepository. get() resolves the mapper and
 * SendRequestError.Factory providers, keeps Retrofit as a provider, and builds a new repository
 * through newInstance on every call. The static create and newInstance methods let callers build
 * either the factory or the repository directly.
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
public final class FriendRequestsRepository_Factory implements Factory<FriendRequestsRepository> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FriendMapper> mapperProvider;

  /**
   * Supplies the SendRequestError.Factory that the repository receives as its third constructor
   * argument.
   */
  private final Provider<SendRequestError.Factory> sendRequestErrorFactoryProvider;

  public FriendRequestsRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<FriendMapper> mapperProvider,
      Provider<SendRequestError.Factory> sendRequestErrorFactoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.mapperProvider = mapperProvider;
    this.sendRequestErrorFactoryProvider = sendRequestErrorFactoryProvider;
  }

  @Override
  public FriendRequestsRepository get() {
    // Resolves the mapper before the error factory, each on every call. Retrofit is passed as its
    // provider, so its lookup is left to the repository.
    return newInstance(retrofitProvider, mapperProvider.get(), sendRequestErrorFactoryProvider.get());
  }

  public static FriendRequestsRepository_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<FriendMapper> mapperProvider,
      Provider<SendRequestError.Factory> sendRequestErrorFactoryProvider) {
    return new FriendRequestsRepository_Factory(retrofitProvider, mapperProvider, sendRequestErrorFactoryProvider);
  }

  public static FriendRequestsRepository newInstance(Provider<Retrofit> retrofitProvider,
      FriendMapper mapper, SendRequestError.Factory sendRequestErrorFactory) {
    return new FriendRequestsRepository(retrofitProvider, mapper, sendRequestErrorFactory);
  }
}
