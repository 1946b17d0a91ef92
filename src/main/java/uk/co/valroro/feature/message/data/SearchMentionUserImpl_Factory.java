/*
 * Supplies SearchMentionUserImpl objects to Dagger. get() resolves the FriendMapper provider on
 * each call but passes the Retrofit provider itself. The built object therefore receives a
 * Provider<Retrofit> and can fetch Retrofit when it needs it; this factory never obtains one.
 */
package uk.co.valroro.feature.message.data;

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
public final class SearchMentionUserImpl_Factory implements Factory<SearchMentionUserImpl> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FriendMapper> friendMapperProvider;

  public SearchMentionUserImpl_Factory(Provider<Retrofit> retrofitProvider,
      Provider<FriendMapper> friendMapperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.friendMapperProvider = friendMapperProvider;
  }

  @Override
  public SearchMentionUserImpl get() {
    // The Retrofit provider comes first and the mapper second, matching newInstance and the
    // SearchMentionUserImpl constructor.
    return newInstance(retrofitProvider, friendMapperProvider.get());
  }

  public static SearchMentionUserImpl_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<FriendMapper> friendMapperProvider) {
    return new SearchMentionUserImpl_Factory(retrofitProvider, friendMapperProvider);
  }

  public static SearchMentionUserImpl newInstance(Provider<Retrofit> retrofit,
      FriendMapper friendMapper) {
    return new SearchMentionUserImpl(retrofit, friendMapper);
  }
}
