/*
 * Supplies PostApi by fetching a Retrofit from its provider on each get(). It then delegates to
 * the singleton PostApi.Module's postApi method. The static proxy can also be called directly with
 * a Retrofit instance.
 */
package uk.co.valroro.feature.post.data;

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
public final class PostApi_Module_PostApiFactory implements Factory<PostApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PostApi_Module_PostApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostApi get() {
    return proxyPostApi(retrofitProvider.get());
  }

  public static PostApi_Module_PostApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new PostApi_Module_PostApiFactory(retrofitProvider);
  }

  public static PostApi proxyPostApi(Retrofit retrofit) {
    PostApi api = PostApi.Module.INSTANCE.postApi(retrofit);
    // A null returned by the module method is rejected here with an exception, so a null PostApi
    // never reaches callers.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
