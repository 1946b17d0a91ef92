/*
 * Adapts one-argument Kotlin functions to RxJava's Consumer, so items from streams in paywall,
 * post, preview, purchase and upload code reach static handlers. The function is declared as
 * Function1, but each branch casts it to one concrete type. The kind and the function passed to
 * the constructor must therefore match, or accept throws ClassCastException. The emitted item is
 * passed on as is, and anything a handler returns is discarded because accept is void.
 */
package uk.co.valroro.feature.paywall.ui;

import common.ProcessingPostsFunction;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsDispatcher;
import uk.co.valroro.feature.paywall.data.DispatchMapper;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedFunction;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedViewModel;
import uk.co.valroro.feature.post.ui.create.CreateResultFunction;
import uk.co.valroro.feature.post.ui.create.OnPostCreate;
import uk.co.valroro.feature.post.ui.create.PostCreateFunction;
import uk.co.valroro.feature.post.ui.create.ProcessingPosts;
import uk.co.valroro.feature.post.ui.details.PostDetailsFunction;
import uk.co.valroro.feature.post.ui.details.PostDetailsViewModel;
import uk.co.valroro.feature.post.ui.home.HomeViewModel;
import uk.co.valroro.feature.post.ui.scheduledfeed.ScheduledFeedFunction;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerFragment;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel;
import uk.co.valroro.feature.post.ui.video.VideoPlayerFunction;
import uk.co.valroro.feature.post.ui.widgets.wall.WallFunction;
import uk.co.valroro.feature.preview.ui.LinkPreviewController;
import uk.co.valroro.feature.preview.ui.PreviewFunction;
import uk.co.valroro.feature.purchase.data.GoogleBillingPurchaseItem;
import uk.co.valroro.feature.purchase.data.NetworkCreatePaymentLock;
import uk.co.valroro.feature.purchase.data.NetworkObserveInAppMessage;
import uk.co.valroro.feature.purchase.data.PaymentLockFunction;
import uk.co.valroro.feature.purchase.data.ProcessPurchaseImpl;
import uk.co.valroro.feature.purchase.data.PurchaseDataFunction;
import uk.co.valroro.feature.purchase.data.verify.RestoreOwnedSubscriptionsImpl;
import uk.co.valroro.feature.purchase.data.verify.RestoreSubscriptionsCallback;
import uk.co.valroro.feature.purchase.ui.InAppMessageObserver;
import uk.co.valroro.feature.upload.data.NetworkBatchFileUpload;
import uk.co.valroro.feature.upload.data.UploadFunction;

public final class ViewModelActionConsumer implements Consumer {
  public final int kind;

  /**
   * The concrete type expected depends on the kind. For example, kind 0 needs a
   * PaywallViewModelFunction and kind 28 needs an UploadFunction.
   */
  public final Function1 function;

  public ViewModelActionConsumer(Function1 function, int kind) {
    this.kind = kind;
    this.function = function;
  }

  @Override
  public final void accept(Object arg) {
    // Kinds 0 to 2 are paywall hooks, 3 to 17 are post feed, creation, details, home and video
    // player handlers, and 18 is link preview. Kinds 19 to 27 handle purchases and in-app
    // messages, and 28 and the default handle batch upload. Any value above 28 or below 0 takes
    // the default branch.
    switch (kind) {
      case 0:
      // Pairs with PaywallViewModelFunction, whose own kind then picks the view model callback, so
      // two switch levels decide which handler finally sees the item.
      PaywallViewModel.invokeFunction((PaywallViewModelFunction) function, arg);
      return;
      case 1:
      PaywallViewModel.dispatchConsumer((DispatchMapper) function, arg);
      return;
      case 2:
      PaywallViewModel.invokeDispatcher((LessonDetailsDispatcher) function, arg);
      return;
      case 3:
      // Kinds 3 to 5 share one AccountFeedFunction and differ only in whether the item selects,
      // loads or refreshes the feed.
      AccountFeedViewModel.selectFeed((AccountFeedFunction) function, arg);
      return;
      case 4:
      AccountFeedViewModel.loadFeed((AccountFeedFunction) function, arg);
      return;
      case 5:
      AccountFeedViewModel.refreshFeed((AccountFeedFunction) function, arg);
      return;
      case 6:
      OnPostCreate.handlePost((OnPostCreateFunction) function, arg);
      return;
      case 7:
      OnPostCreate.handlePostCreate((PostCreateFunction) function, arg);
      return;
      case 8:
      ProcessingPosts.invokeVoid((ProcessingPostsFunction) function, arg);
      return;
      case 9:
      // Kinds 9 to 11 share a PostDetailsFunction and split the post, comments and failure
      // outcomes across three handlers.
      PostDetailsViewModel.onPostLoaded((PostDetailsFunction) function, arg);
      return;
      case 10:
      PostDetailsViewModel.onCommentsLoaded((PostDetailsFunction) function, arg);
      return;
      case 11:
      PostDetailsViewModel.onLoadFailed((PostDetailsFunction) function, arg);
      return;
      case 12:
      HomeViewModel.handleResult((CreateResultFunction) function, arg);
      return;
      case 13:
      // Kinds 13 to 16 share one function type and differ only in which player event handler
      // receives the item.
      PostVideoPlayerFragment.onPlayerReady((ScheduledFeedFunction) function, arg);
      return;
      case 14:
      PostVideoPlayerFragment.onPlaybackStarted((ScheduledFeedFunction) function, arg);
      return;
      case 15:
      PostVideoPlayerFragment.onPlaybackError((ScheduledFeedFunction) function, arg);
      return;
      case 16:
      PostVideoPlayerFragment.onPlaybackCompleted((ScheduledFeedFunction) function, arg);
      return;
      case 17:
      PostVideoPlayerViewModel.runVoidFunction((VideoPlayerFunction) function, arg);
      return;
      case 18:
      LinkPreviewController.PreviewViewModel.onPreviewLoaded((PreviewFunction) function, arg);
      return;
      case 19:
      GoogleBillingPurchaseItem.handleReference((ScheduledFeedFunction) function, arg);
      return;
      case 20:
      NetworkCreatePaymentLock.acceptConsumer((PaymentLockFunction) function, arg);
      return;
      case 21:
      NetworkObserveInAppMessage.acceptConsumer((ScheduledFeedFunction) function, arg);
      return;
      case 22:
      ProcessPurchaseImpl.invokeCallback((WallFunction) function, arg);
      return;
      case 23:
      // Kinds 23 and 24 both take a RestoreSubscriptionsCallback and differ only in which handler
      // variant is called.
      RestoreOwnedSubscriptionsImpl.acceptPurchaseCallbackVoid((RestoreSubscriptionsCallback) function, arg);
      return;
      case 24:
      RestoreOwnedSubscriptionsImpl.acceptPurchaseCallback((RestoreSubscriptionsCallback) function, arg);
      return;
      case 25:
      // Kinds 25 to 27 route to three InAppViewModel handlers that share a PurchaseDataFunction.
      InAppMessageObserver.InAppViewModel.invokeOnNext((PurchaseDataFunction) function, arg);
      return;
      case 26:
      InAppMessageObserver.InAppViewModel.invokeSuccess((PurchaseDataFunction) function, arg);
      return;
      case 27:
      InAppMessageObserver.InAppViewModel.invokeFailure((PurchaseDataFunction) function, arg);
      return;
      case 28:
      NetworkBatchFileUpload.acceptCompletionBridge((UploadFunction) function, arg);
      return;
      // This branch expects a PurchaseDataFunction rather than the UploadFunction of kind 28, even
      // though both reach NetworkBatchFileUpload, so callers must pass that type here.
      default:
      NetworkBatchFileUpload.acceptBatch((PurchaseDataFunction) function, arg);
      return;
    }
  }
}
