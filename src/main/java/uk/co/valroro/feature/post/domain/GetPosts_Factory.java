/*
 * Dagger factory that builds GetPosts from four bindings. It keeps the providers it is given and
 * resolves them only when get() is called. create just wraps the providers, and get() delegates to
 * newInstance, which can also build GetPosts directly.
 */
package uk.co.valroro.feature.post.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.feature.post.data.PostsServiceRetrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPosts_Factory implements Factory<GetPosts> {
  private final Provider<PostsServiceRetrofit> postsServiceProvider;

  private final Provider<WallPostsSetMetadata> wallPostsSetMetadataProvider;

  private final Provider<GetPaywall> getPaywallProvider;

  private final Provider<PostsConverter> postsConverterProvider;

  public GetPosts_Factory(Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<WallPostsSetMetadata> wallPostsSetMetadataProvider,
      Provider<GetPaywall> getPaywallProvider, Provider<PostsConverter> postsConverterProvider) {
    this.postsServiceProvider = postsServiceProvider;
    this.wallPostsSetMetadataProvider = wallPostsSetMetadataProvider;
    this.getPaywallProvider = getPaywallProvider;
    this.postsConverterProvider = postsConverterProvider;
  }

  @Override
  public GetPosts get() {
    // The posts service goes through as its Provider, so GetPosts decides when the Retrofit
    // service is obtained. The metadata, paywall and converter dependencies are resolved right
    // here. The factory keeps no built object, so each call constructs a fresh GetPosts.
    return newInstance(postsServiceProvider, wallPostsSetMetadataProvider.get(), getPaywallProvider.get(), postsConverterProvider.get());
  }

  public static GetPosts_Factory create(Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<WallPostsSetMetadata> wallPostsSetMetadataProvider,
      Provider<GetPaywall> getPaywallProvider, Provider<PostsConverter> postsConverterProvider) {
    return new GetPosts_Factory(postsServiceProvider, wallPostsSetMetadataProvider, getPaywallProvider, postsConverterProvider);
  }

  /**
   * Takes the service as a Provider to match the GetPosts constructor, so callers outside Dagger
   * must wrap the service in a Provider.
   */
  public static GetPosts newInstance(Provider<PostsServiceRetrofit> postsServiceProvider,
      WallPostsSetMetadata wallPostsSetMetadata, GetPaywall getPaywall,
      PostsConverter postsConverter) {
    return new GetPosts(postsServiceProvider, wallPostsSetMetadata, getPaywall, postsConverter);
  }
}
