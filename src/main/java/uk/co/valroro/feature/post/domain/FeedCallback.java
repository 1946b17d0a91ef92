/*
 * Routes Rx map steps and swipe-to-refresh events to static handlers on the posts repositories,
 * the wall metadata helper and the account and friend feed screens, so one concrete type can stand
 * in for many small callbacks. The integer given at construction picks the handler and decides how
 * the stored receiver is cast. The incoming value is passed on unchanged. apply and onRefresh read
 * the same $id but number their targets separately. The receiver's runtime type must match the
 * cast in the chosen branch. A mismatch throws ClassCastException on first use, not at
 * construction.
 */
package uk.co.valroro.feature.post.domain;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.functions.Function;

import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsDispatcher;
import uk.co.valroro.feature.paywall.data.DispatchMapper;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedFragment;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedModelFunction;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedViewModel;
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedFragment;
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedViewModel;
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedViewModelFunction;

// Rx mapping functions and refresh listeners shared in one class; $id selects the target.
public final class FeedCallback implements Function, SwipeRefreshLayout.OnRefreshListener {
   /**
    * Fixed for the life of the instance; apply and onRefresh each switch on it on their own.
    */
   public final int $id;
   /**
    * Held as Object because its real type depends on $id. The constructor checks nothing, so a
    * wrong receiver only fails when apply or onRefresh casts it.
    */
   public final Object receiver;

   public FeedCallback(Object receiver, int id) {
      this.$id = id;
      this.receiver = receiver;
   }

   @Override
   public Object apply(Object value) {
      // Cases 0 to 13 go to the two posts repositories, 14 to 22 to WallPostsSetMetadata, 24 to 26
      // to the account feed model and 28 to the friend feed model. Receivers of the same type,
      // such as DispatchMapper or LessonDetailsDispatcher, are told apart only by the id.
      switch(this.$id) {
      case 0:
         return PostsRepository.applyLessonDispatcher((LessonDetailsDispatcher)this.receiver, value);
      case 1:
         return PostsRepository.applyPostsResponseFunction((PostsResponseFunction)this.receiver, value);
      case 2:
         return PostsRepositoryV2Impl.applyFetchByIdMapper((PostQueryFunction)this.receiver, value);
      case 3:
         return PostsRepositoryV2Impl.applyFetchByIdCallback((PostsCallbackAdapter)this.receiver, value);
      case 4:
         return PostsRepositoryV2Impl.applySavedPostMapper((DispatchMapper)this.receiver, value);
      case 5:
         return PostsRepositoryV2Impl.applyRecommendationsMapper((DispatchMapper)this.receiver, value);
      case 6:
         return PostsRepositoryV2Impl.applyFetchByIdResponse((PostsCallbackAdapter)this.receiver, value);
      case 7:
         return PostsRepositoryV2Impl.applyFetchRecommendationsDispatcher((LessonDetailsDispatcher)this.receiver, value);
      case 8:
         return PostsRepositoryV2Impl.applyFetchUnpublishedDispatcher((LessonDetailsDispatcher)this.receiver, value);
      case 9:
         return PostsRepositoryV2Impl.applyFetchRecommendationsMapper((PostQueryFunction)this.receiver, value);
      case 10:
         return PostsRepositoryV2Impl.applySavedPostsMapper((DispatchMapper)this.receiver, value);
      case 11:
         return PostsRepositoryV2Impl.applyRecommendedPostsMapper((DispatchMapper)this.receiver, value);
      case 12:
         return PostsRepositoryV2Impl.applyFetchDispatcher((LessonDetailsDispatcher)this.receiver, value);
      case 13:
         return PostsRepositoryV2Impl.applyNetworkResponseCallback((PostsCallbackAdapter)this.receiver, value);
      case 14:
         return WallPostsSetMetadata.applyPostsResponseFunction((PostsResponseFunction)this.receiver, value);
      case 15:
         return WallPostsSetMetadata.applyMetadataGetter((MetadataSourceTarget)this.receiver, value);
      case 16:
         return WallPostsSetMetadata.applySavedPostMapper((DispatchMapper)this.receiver, value);
      case 17:
         return WallPostsSetMetadata.applyChannelListFunction((ChannelListFunction)this.receiver, value);
      case 18:
         return WallPostsSetMetadata.applyChannelListMapper((ChannelListFunction)this.receiver, value);
      case 19:
         return WallPostsSetMetadata.applyMetadataSource((MetadataSourceTarget)this.receiver, value);
      case 20:
         return WallPostsSetMetadata.applyChannelList((ChannelListFunction)this.receiver, value);
      case 21:
         return WallPostsSetMetadata.applyChannelListResult((ChannelListFunction)this.receiver, value);
      case 22:
         return WallPostsSetMetadata.applyPollMetadataSource((MetadataSourceTarget)this.receiver, value);
      case 24:
         return AccountFeedViewModel.applyLessonDispatcher((LessonDetailsDispatcher)this.receiver, value);
      case 25:
         return AccountFeedViewModel.applyLessonCheck((LessonDetailsDispatcher)this.receiver, value);
      case 26:
         return AccountFeedViewModel.applyAccountFeedFunction((AccountFeedModelFunction)this.receiver, value);
      case 28:
         return FriendFeedViewModel.applyFriendFeedFunction((FriendFeedViewModelFunction)this.receiver, value);
      // Any id without its own case ends here, including 23, 27, anything above 28 and any
      // negative id. An instance with such an id must hold a FriendFeedViewModelFunction receiver
      // if apply is called on it.
      default:
         return FriendFeedViewModel.applyContentClickFunction((FriendFeedViewModelFunction)this.receiver, value);
      }
   }

   @Override
   public void onRefresh() {
      // Only 23 selects the account feed. Every other id, for example 28, is treated as the friend
      // feed, and its receiver must then be a FriendFeedFragment.
      switch(this.$id) {
      case 23:
         AccountFeedFragment.onRefreshRequested((AccountFeedFragment)this.receiver);
         return;
      default:
         FriendFeedFragment.onRefreshRequested((FriendFeedFragment)this.receiver);
         return;
      }
   }
}
