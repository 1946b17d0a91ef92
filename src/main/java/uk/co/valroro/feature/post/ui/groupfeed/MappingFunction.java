/*
 * One class stands in for many small callbacks across the group feed, home, immersive wall and
 * video player screens. Each instance pairs a target object with a caseIndex. Whichever interface
 * method the caller invokes switches on that index and forwards the target and the argument to a
 * static helper. The index must suit the interface the instance is handed to, because apply, b, c
 * and test each cover a different set of indices and send unknown ones to their default branch.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bindings.BoundSwitchFunction1;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.feature.folder.data.CallbackDispatcher;
import uk.co.valroro.feature.paywall.ui.PaywallLambdaDispatcher;
import uk.co.valroro.feature.post.ui.accountfeed.DispatchFunction;
import uk.co.valroro.feature.post.ui.create.ResultMapper;
import uk.co.valroro.feature.post.ui.home.HomeFragment;
import uk.co.valroro.feature.post.ui.home.HomeViewModel;
import uk.co.valroro.feature.post.ui.home.source.AccountGroupsPagingSource;
import uk.co.valroro.feature.post.ui.home.source.RecentPostsPagingSource;
import uk.co.valroro.feature.post.ui.home.source.UpcomingEventsPagingSource;
import uk.co.valroro.feature.post.ui.immersive.ImmersiveWallDispatcher;
import uk.co.valroro.feature.post.ui.immersive.ImmersiveWallPagerAdapter;
import uk.co.valroro.feature.post.ui.immersive.WallPagerImmersiveVM;
import uk.co.valroro.feature.post.ui.scheduledfeed.ReferenceDispatcher1;
import uk.co.valroro.feature.post.ui.video.PlayerViewRxKt;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerFragment;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModelCallback;

// Shared lambda holder; caseIndex selects which body runs.
public final class MappingFunction implements SwipeRefreshLayout.OnRefreshListener, Function, Predicate, PlayerView.ControllerVisibilityListener, ObservableOnSubscribe {
   /**
    * Set once at construction and never changed. It fixes both which static helper runs and the
    * type target is cast to.
    */
   public final int caseIndex;
   /**
    * Its runtime type must match the cast in the chosen branch, or the call throws
    * ClassCastException. For example, index 4 needs a CallbackDispatcher and index 13 a
    * ResultMapper.
    */
   public final Object target;

   public MappingFunction(Object target, int caseIndex) {
      this.caseIndex = caseIndex;
      this.target = target;
   }

   @Override
   public void a(int visibility) {
      // Ignores caseIndex. It always treats target as an ObservableEmitter and passes the
      // visibility value on, so any instance used here must hold an emitter.
      PlayerViewRxKt.subscribe$lambda$0((ObservableEmitter)this.target, visibility);
   }

   @Override
   public Object apply(Object value) {
      int index = this.caseIndex;
      Object target = this.target;
        Object result;
        // Indices 1 to 9 go to GroupFeedViewModel helpers, 11 to 15 to HomeViewModel and paging
        // source helpers, 18 to WallPagerImmersiveVM, and 25 to 28 to PostVideoPlayerViewModel.
        // For example, index 7 casts target to GroupFeedFunction and returns what
        // verifyMessages$lambda$28 gives back.
        switch (index) {
            case 1:
                result = GroupFeedViewModel.values$lambda$5$lambda$4((GroupFeedFunction) target, value);
                break;
            case 2:
                result = GroupFeedViewModel.items$lambda$27((DispatchFunction) target, value);
                break;
            case 3:
                result = GroupFeedViewModel.updateGroupsLibrary$lambda$2((GroupFeedFunction) target, value);
                break;
            case 4:
                result = GroupFeedViewModel.paging$lambda$26((CallbackDispatcher) target, value);
                break;
            case 5:
                result = GroupFeedViewModel.getScheduledPosts$lambda$47((GroupFeedFunction) target, value);
                break;
            case 6:
                result = GroupFeedViewModel.invoke$lambda$12$lambda$11((ResultMapper) target, value);
                break;
            case 7:
                result = GroupFeedViewModel.verifyMessages$lambda$28((GroupFeedFunction) target, value);
                break;
            case 8:
                result = GroupFeedViewModel.selectMedia$lambda$44((ResultMapper) target, value);
                break;
            case 9:
                result = GroupFeedViewModel.getScheduledPosts$lambda$38((GroupFeedFunction) target, value);
                break;
            case 11:
                result = HomeViewModel.invoke$lambda$33((ResultMapper) target, value);
                break;
            case 12:
                result = HomeViewModel.createFunction$lambda$8((ResultMapper) target, value);
                break;
            case 13:
                result = AccountGroupsPagingSource.list$lambda$3$lambda$2((ResultMapper) target, value);
                break;
            case 14:
                result = RecentPostsPagingSource.invoke$lambda$3$lambda$2((PaywallLambdaDispatcher) target, value);
                break;
            case 15:
                result = UpcomingEventsPagingSource.invoke$lambda$3$lambda$2((ResultMapper) target, value);
                break;
            case 18:
                result = WallPagerImmersiveVM.invoke$lambda$7((ImmersiveWallDispatcher) target, value);
                break;
            case 25:
                result = PostVideoPlayerViewModel.state$lambda$5((DispatchFunction) target, value);
                break;
            case 26:
                result = PostVideoPlayerViewModel.state$lambda$7((DispatchFunction) target, value);
                break;
            case 27:
                result = PostVideoPlayerViewModel.scheduled$lambda$4((ReferenceDispatcher1) target, value);
                break;
            case 28:
                result = PostVideoPlayerViewModel.scheduled$lambda$9$lambda$8((BoundSwitchFunction1) target, value);
                break;
            // Every index not listed lands here, including indices meant for the other interface
            // methods, and target is cast to PostVideoPlayerViewModelCallback. A target of another
            // type fails with ClassCastException.
            default:
                result = PostVideoPlayerViewModel.invoke$lambda$0((PostVideoPlayerViewModelCallback) target, value);
        }

      return result;
   }

   @Override
   public void b() {
      // b switches on the same index. 0 calls the GroupFeedFragment initView helper, 10 calls the
      // HomeFragment one, and anything else treats target as a Function0 for the immersive pager's
      // view holder.
      int index = this.caseIndex;
      Object target = this.target;
      switch (index) {
         case 0:
           GroupFeedFragment.initView$lambda$0((GroupFeedFragment) target);
            break;
         case 10:
            HomeFragment.initView$lambda$12((HomeFragment) target);
            break;
         default:
            ImmersiveWallPagerAdapter.ViewHolder.bind$lambda$2((Function0) target);
      }

   }

   @Override
   public void c(ObservableEmitter emitter) {
      // c receives an emitter and routes by index. 20 hands it to the PlayerView controller
      // visibility helper, and any other index hands it to the ExoPlayer playback state helper, so
      // the target must be the matching view or player.
      int index = this.caseIndex;
      Object target = this.target;
      switch (index) {
         case 20:
            PlayerViewRxKt.controllerVisibility$lambda$4((PlayerView) target, emitter);
            break;
         default:
            PlayerViewRxKt.playbackState$lambda$2((ExoPlayer) target, emitter);
      }

   }

   @Override
   public boolean test(Object value) {
      // Returns the helper's boolean directly. 17 uses WallPagerImmersiveVM with a ResultMapper.
      // 22, 23 and every other index go to PostVideoPlayerFragment setupPlayerState helpers with a
      // ReferenceDispatcher1.
      int index = this.caseIndex;
      Object target = this.target;
      switch (index) {
         case 17:
            return WallPagerImmersiveVM.invoke$lambda$10((ResultMapper) target, value);
         case 22:
            return PostVideoPlayerFragment.setupPlayerState$lambda$2((ReferenceDispatcher1) target, value);
         case 23:
            return PostVideoPlayerFragment.setupPlayerState$lambda$4((ReferenceDispatcher1) target, value);
         default:
            return PostVideoPlayerFragment.setupPlayerState$lambda$1((ReferenceDispatcher1) target, value);
      }
   }
}
