/*
 * Dagger factory that builds a new PostsRepositoryV2Impl from seven providers each time get()
 * runs. The posts service is passed on as a Provider. Friend requests, bookmark toggling, poll
 * mapping, wall metadata, paywall and post conversion are resolved at that moment. create only
 * wraps providers, and newInstance is the one call into the constructor.
 */
package uk.co.valroro.feature.post.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.FriendRequestsRepository;
import uk.co.valroro.feature.bookmark.domain.ToggleBookmark;
import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.feature.poll.data.PollMapper;
import uk.co.valroro.feature.post.data.PostsServiceRetrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostsRepositoryV2Impl_Factory implements Factory<PostsRepositoryV2Impl> {
  /**
   * Kept as a Provider all the way into the repository rather than resolved in get().
   */
  private final Provider<PostsServiceRetrofit> postsServiceProvider;

  private final Provider<FriendRequestsRepository> friendRequestsRepositoryProvider;

  private final Provider<ToggleBookmark> toggleBookmarkProvider;

  private final Provider<PollMapper> pollMapperProvider;

  private final Provider<WallPostsSetMetadata> wallPostsSetMetadataProvider;

  private final Provider<GetPaywall> getPaywallProvider;

  private final Provider<PostsConverter> postsConverterProvider;

  /**
   * Nothing is resolved here, so building the factory creates none of the repository's
   * dependencies.
   */
  public PostsRepositoryV2Impl_Factory(Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<FriendRequestsRepository> friendRequestsRepositoryProvider,
      Provider<ToggleBookmark> toggleBookmarkProvider, Provider<PollMapper> pollMapperProvider,
      Provider<WallPostsSetMetadata> wallPostsSetMetadataProvider,
      Provider<GetPaywall> getPaywallProvider, Provider<PostsConverter> postsConverterProvider) {
    this.postsServiceProvider = postsServiceProvider;
    this.friendRequestsRepositoryProvider = friendRequestsRepositoryProvider;
    this.toggleBookmarkProvider = toggleBookmarkProvider;
    this.pollMapperProvider = pollMapperProvider;
    this.wallPostsSetMetadataProvider = wallPostsSetMetadataProvider;
    this.getPaywallProvider = getPaywallProvider;
    this.postsConverterProvider = postsConverterProvider;
  }

  @Override
  public PostsRepositoryV2Impl get() {
    // Six providers are resolved per call, and postsServiceProvider is passed through as is, so
    // the repository obtains the Retrofit service from its Provider. Two calls yield two separate
    // repositories.
    return newInstance(postsServiceProvider, friendRequestsRepositoryProvider.get(), toggleBookmarkProvider.get(), pollMapperProvider.get(), wallPostsSetMetadataProvider.get(), getPaywallProvider.get(), postsConverterProvider.get());
  }

  public static PostsRepositoryV2Impl_Factory create(
      Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<FriendRequestsRepository> friendRequestsRepositoryProvider,
      Provider<ToggleBookmark> toggleBookmarkProvider, Provider<PollMapper> pollMapperProvider,
      Provider<WallPostsSetMetadata> wallPostsSetMetadataProvider,
      Provider<GetPaywall> getPaywallProvider, Provider<PostsConverter> postsConverterProvider) {
    return new PostsRepositoryV2Impl_Factory(postsServiceProvider, friendRequestsRepositoryProvider, toggleBookmarkProvider, pollMapperProvider, wallPostsSetMetadataProvider, getPaywallProvider, postsConverterProvider);
  }

  /**
   * The bookmark dependency is named togglePostBookmark here. It sits third, after the friend
   * requests repository, matching the constructor's argument order.
   */
  public static PostsRepositoryV2Impl newInstance(
      Provider<PostsServiceRetrofit> postsServiceProvider,
      FriendRequestsRepository friendRequestsRepository, ToggleBookmark togglePostBookmark,
      PollMapper pollMapper, WallPostsSetMetadata wallPostsSetMetadata, GetPaywall getPaywall,
      PostsConverter postsConverter) {
    return new PostsRepositoryV2Impl(postsServiceProvider, friendRequestsRepository, togglePostBookmark, pollMapper, wallPostsSetMetadata, getPaywall, postsConverter);
  }
}
