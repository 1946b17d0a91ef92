/*
 * Supplies PostsServiceRetrofit objects. Each get() pulls a Retrofit from its provider and passes
 * it to the singleton PostsServiceRetrofit.Module's postsServiceRetrofit method, then null-checks
 * the result. No instance is cached, so each call produces whatever the module method returns for
 * that Retrofit.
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
public final class PostsServiceRetrofit_Module_PostsServiceRetrofitFactory implements Factory<PostsServiceRetrofit> {
  private final Provider<Retrofit> retrofitProvider;

  public PostsServiceRetrofit_Module_PostsServiceRetrofitFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostsServiceRetrofit get() {
    // The Retrofit provider is consulted on every call, not once at construction.
    return proxyProviderPostsServiceRetrofit(retrofitProvider.get());
  }

  public static PostsServiceRetrofit_Module_PostsServiceRetrofitFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PostsServiceRetrofit_Module_PostsServiceRetrofitFactory(retrofitProvider);
  }

  public static PostsServiceRetrofit proxyProviderPostsServiceRetrofit(Retrofit retrofit) {
    PostsServiceRetrofit service = PostsServiceRetrofit.Module.INSTANCE.postsServiceRetrofit(retrofit);
    // Dagger's precondition throws if the module method returned null, instead of passing null on
    // to the dependent.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
