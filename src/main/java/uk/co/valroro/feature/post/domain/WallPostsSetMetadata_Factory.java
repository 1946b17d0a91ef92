/*
 * Dagger factory for WallPostsSetMetadata. It needs only the Retrofit posts service and the like
 * API, and passes both on as Providers without resolving either.
 */
package uk.co.valroro.feature.post.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.like.data.LikeApi;
import uk.co.valroro.feature.post.data.PostsServiceRetrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WallPostsSetMetadata_Factory implements Factory<WallPostsSetMetadata> {
  private final Provider<PostsServiceRetrofit> postsServiceProvider;

  private final Provider<LikeApi> likeApiProvider;

  public WallPostsSetMetadata_Factory(Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<LikeApi> likeApiProvider) {
    this.postsServiceProvider = postsServiceProvider;
    this.likeApiProvider = likeApiProvider;
  }

  @Override
  public WallPostsSetMetadata get() {
    // No provider is called here, so get() creates no dependency, and the metadata helper decides
    // when to obtain the service and like API. Each call still creates a new WallPostsSetMetadata.
    return newInstance(postsServiceProvider, likeApiProvider);
  }

  public static WallPostsSetMetadata_Factory create(
      Provider<PostsServiceRetrofit> postsServiceProvider, Provider<LikeApi> likeApiProvider) {
    return new WallPostsSetMetadata_Factory(postsServiceProvider, likeApiProvider);
  }

  public static WallPostsSetMetadata newInstance(
      Provider<PostsServiceRetrofit> postsServiceProvider, Provider<LikeApi> likeApiProvider) {
    return new WallPostsSetMetadata(postsServiceProvider, likeApiProvider);
  }
}
