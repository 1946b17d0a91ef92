/*
 * Implements an Rx Function, an Rx Predicate and SwipeRefreshLayout's refresh listener in one
 * class. A target object plus an id can stand in for many mapping callbacks across post command,
 * creation, processing, wall and details view models. apply picks a static mapper by id and casts
 * the target to the type that mapper expects. test and onRefresh ignore the id and each cast the
 * target to one fixed type.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import support.ProcessingPostsMapper;

import uk.co.valroro.feature.folder.data.CallbackDispatcher;
import uk.co.valroro.feature.paywall.ui.PaywallLambdaDispatcher;
import uk.co.valroro.feature.post.ui.command.PostCommandViewModel;
import uk.co.valroro.feature.post.ui.create.PostCreateFunction;
import uk.co.valroro.feature.post.ui.create.OnPostCreate;
import uk.co.valroro.feature.post.ui.create.PostOnWallViewModel;
import uk.co.valroro.feature.post.ui.create.ProcessingPosts;
import uk.co.valroro.feature.post.ui.create.ProcessingPostsFunction;
import uk.co.valroro.feature.post.ui.create.ResultMapper;
import uk.co.valroro.feature.post.ui.create.StateMapper;
import uk.co.valroro.feature.post.ui.create.ViewModelFunction;
import uk.co.valroro.feature.post.ui.details.PostDetailsFragment;
import uk.co.valroro.feature.post.ui.details.PostDetailsViewModel;
import uk.co.valroro.feature.post.ui.details.PostDetailsViewModelCallback;

public final class PostFeedDispatcher implements Function, Predicate, SwipeRefreshLayout.OnRefreshListener {
  // Selects which callback apply() forwards to; target is cast per case.
  public final int id;
  /**
   * Stored untyped. Its real type must match the cast for the chosen case, and a mismatch throws
   * ClassCastException when the callback runs, not at construction.
   */
  public final Object target;

  public PostFeedDispatcher(Object target, int i) {
    this.id = i;
    this.target = target;
  }

  @Override
  public Object apply(Object obj) {
    Object target = this.target;
    // Ids 14 and 24 have no case, so they, like any value outside 0 to 28, reach the default and
    // map a post result.
    switch (this.id) {
      case 0:
        // Several cases share a target type. FeedMappingFunction serves 0, 3, 6, 11, 13, 15 and
        // the default. CallbackDispatcher serves 1, 2, 10, 18 and 25. StateMapper serves 7, 12, 16
        // and 19. ResultMapper serves 8, 9 and 17. PaywallLambdaDispatcher serves 4, 20 and 28.
        return FriendFeedViewModel.mapFriendResponse((FeedMappingFunction) target, obj);
      case 1:
        return PostCommandViewModel.mapCommandResult((CallbackDispatcher) target, obj);
      case 2:
        return PostCommandViewModel.mapCommandResponse((CallbackDispatcher) target, obj);
      case 3:
        return PostCommandViewModel.mapCommandFeed((FeedMappingFunction) target, obj);
      case 4:
        return OnPostCreate.mapPaywallResult((PaywallLambdaDispatcher) target, obj);
      case 5:
        return OnPostCreate.mapCreateResult((PostCreateFunction) target, obj);
      case 6:
        return PostOnWallViewModel.mapWallResult((FeedMappingFunction) target, obj);
      case 7:
        return PostOnWallViewModel.mapWallState((StateMapper) target, obj);
      case 8:
        return PostOnWallViewModel.mapUploadResult((ResultMapper) target, obj);
      case 9:
        return PostOnWallViewModel.mapMediaResult((ResultMapper) target, obj);
      case 10:
        return PostOnWallViewModel.mapFolderResult((CallbackDispatcher) target, obj);
      case 11:
        return PostOnWallViewModel.mapPostResult((FeedMappingFunction) target, obj);
      case 12:
        return PostOnWallViewModel.mapPostState((StateMapper) target, obj);
      case 13:
        return PostOnWallViewModel.mapEditResult((FeedMappingFunction) target, obj);
      case 15:
        return PostOnWallViewModel.mapDraftResult((FeedMappingFunction) target, obj);
      case 16:
        return PostOnWallViewModel.mapDraftState((StateMapper) target, obj);
      case 17:
        return PostOnWallViewModel.mapAttachmentResult((ResultMapper) target, obj);
      case 18:
        return PostOnWallViewModel.mapFolderResponse((CallbackDispatcher) target, obj);
      case 19:
        return PostOnWallViewModel.mapEditState((StateMapper) target, obj);
      case 20:
        return PostOnWallViewModel.mapPaywallResult((PaywallLambdaDispatcher) target, obj);
      case 21:
        // Among the processing cases, 22 takes a ProcessingPostsMapper, while 21 and 23 take a
        // ProcessingPostsFunction.
        return ProcessingPosts.mapProcessingResult((ProcessingPostsFunction) target, obj);
      case 22:
        return ProcessingPosts.mapProcessingStep((ProcessingPostsMapper) target, obj);
      case 23:
        return ProcessingPosts.mapProcessingState((ProcessingPostsFunction) target, obj);
      case 25:
        return PostDetailsViewModel.mapFolderResult((CallbackDispatcher) target, obj);
      case 26:
        return PostDetailsViewModel.mapDetailsResult((PostDetailsViewModelCallback) target, obj);
      case 27:
        return PostDetailsViewModel.mapDetailsState((PostDetailsViewModelCallback) target, obj);
      case 28:
        return PostDetailsViewModel.mapPaywallResult((PaywallLambdaDispatcher) target, obj);
      default:
        return PostDetailsViewModel.mapPostResult((FeedMappingFunction) target, obj);
    }
  }

  @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
  public void onRefresh() {
    // Ignores the id, so this only works when the target is a PostDetailsFragment. On every swipe
    // it calls refreshDetails on that fragment.
    PostDetailsFragment.refreshDetails((PostDetailsFragment) this.target);
  }

  @Override
  public boolean test(Object obj) {
    // Also ignores the id. The target must be a ViewModelFunction, and filterPost's boolean
    // becomes the predicate's result for each element.
    return PostOnWallViewModel.filterPost((ViewModelFunction) this.target, obj);
  }
}
