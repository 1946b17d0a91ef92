/*
 * Dagger factory that builds CommentsRepository from five providers held at construction. get
 * resolves four of them on each call and passes the Retrofit provider through unresolved, then
 * delegates to newInstance. Each get call therefore constructs a new repository; nothing in this
 * class caches the result. create and the public constructor are equivalent ways to obtain the
 * factory.
 */
package uk.co.valroro.feature.comment.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.account.domain.FriendRequestsRepository;
import uk.co.valroro.feature.comment.data.CommentsConverter;
import uk.co.valroro.feature.comment.data.SetCommentMetadata;
import uk.co.valroro.lib.pubnub.PubNubClient;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CommentsRepository_Factory implements Factory<CommentsRepository> {
  /**
   * Handed to the repository as the provider itself rather than as a resolved instance, so this
   * factory never calls get on it.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<PubNubClient> pubNubClientProvider;

  private final Provider<FriendRequestsRepository> friendRequestsRepositoryProvider;

  private final Provider<CommentsConverter> commentsConverterProvider;

  private final Provider<SetCommentMetadata> setCommentMetadataProvider;

  public CommentsRepository_Factory(Provider<Retrofit> retrofitProvider,
      Provider<PubNubClient> pubNubClientProvider,
      Provider<FriendRequestsRepository> friendRequestsRepositoryProvider,
      Provider<CommentsConverter> commentsConverterProvider,
      Provider<SetCommentMetadata> setCommentMetadataProvider) {
    this.retrofitProvider = retrofitProvider;
    this.pubNubClientProvider = pubNubClientProvider;
    this.friendRequestsRepositoryProvider = friendRequestsRepositoryProvider;
    this.commentsConverterProvider = commentsConverterProvider;
    this.setCommentMetadataProvider = setCommentMetadataProvider;
  }

  @Override
  public CommentsRepository get() {
    // The PubNub client, friend requests repository, converter and metadata helper are fetched
    // from their providers at this point, once per repository built. The argument order must match
    // newInstance's parameter order.
    return newInstance(retrofitProvider, pubNubClientProvider.get(), friendRequestsRepositoryProvider.get(), commentsConverterProvider.get(), setCommentMetadataProvider.get());
  }

  public static CommentsRepository_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<PubNubClient> pubNubClientProvider,
      Provider<FriendRequestsRepository> friendRequestsRepositoryProvider,
      Provider<CommentsConverter> commentsConverterProvider,
      Provider<SetCommentMetadata> setCommentMetadataProvider) {
    return new CommentsRepository_Factory(retrofitProvider, pubNubClientProvider, friendRequestsRepositoryProvider, commentsConverterProvider, setCommentMetadataProvider);
  }

  /**
   * Static so generated components can build the repository from already resolved dependencies
   * without a factory instance; it simply forwards all five arguments to the constructor.
   */
  public static CommentsRepository newInstance(Provider<Retrofit> retrofitProvider,
      PubNubClient pubNubClient, FriendRequestsRepository friendRequestsRepository,
      CommentsConverter commentsConverter, SetCommentMetadata setCommentMetadata) {
    return new CommentsRepository(retrofitProvider, pubNubClient, friendRequestsRepository, commentsConverter, setCommentMetadata);
  }
}
