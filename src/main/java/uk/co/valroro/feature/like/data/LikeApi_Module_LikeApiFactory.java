/*
 * Declares a Dagger Factory binding for LikeApi; each get() builds the API from the Retrofit
 * provider, so nothing is shared between calls.
 */
package uk.co.valroro.feature.like.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "raw"
})
public final class LikeApi_Module_LikeApiFactory implements Factory<LikeApi> {
  private final Provider<Retrofit> retrofitProvider;

  public LikeApi_Module_LikeApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final LikeApi get() {
    return likeApi(retrofitProvider.get());
  }

  public static LikeApi_Module_LikeApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new LikeApi_Module_LikeApiFactory(retrofitProvider);
  }

  public static LikeApi likeApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(LikeApi.Module.INSTANCE.likeApi(retrofit));
  }
}
