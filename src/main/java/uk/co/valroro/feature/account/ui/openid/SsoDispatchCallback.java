/*
 * Single adapter object that can stand in for several RxJava and Android callback interfaces. It
 * holds an untyped target plus an integer kind. The Predicate, Maybe and Completable subscribe
 * methods and the refresh listener ignore kind and always cast the target to one fixed type. Only
 * apply switches on kind, routing the target and value to a static method in the SSO,
 * registration, SAML, analytics, comments or bookmark code. Creators must therefore pair each
 * target with the kind, or interface, whose cast matches it.
 */
package uk.co.valroro.feature.account.ui.openid;

import app.bindings.BoundSwitchFunction1;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import R.MixedForwardingFunction;

import uk.co.valroro.feature.account.domain.onboarding.IndexedFunction;
import uk.co.valroro.feature.account.domain.onboarding.TargetedFunction;
import uk.co.valroro.feature.account.ui.policy.TermsPolicyResultHandler;
import uk.co.valroro.feature.account.ui.policy.TermsPolicyViewModel;
import uk.co.valroro.feature.account.ui.register.RegisterViewModel;
import uk.co.valroro.feature.account.ui.register.RegisterViewModelFunction;
import uk.co.valroro.feature.account.ui.saml.SamlHandler;
import uk.co.valroro.feature.account.ui.saml.SamlViewModel;
import uk.co.valroro.feature.account.ui.saml.SamlWebViewAuthFlowActivity;
import uk.co.valroro.feature.account.ui.startup.StartupDispatcher;
import uk.co.valroro.feature.analytics.AnalyticsModule;
import uk.co.valroro.feature.analytics.AnalyticsPacket;
import uk.co.valroro.feature.analytics.SendBatchEvents;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsDispatcher;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsFragment;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsInvoker;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsViewModel;
import uk.co.valroro.feature.bookmark.ui.BookmarkHandler;
import uk.co.valroro.feature.bookmark.ui.BookmarkViewModel;
import uk.co.valroro.feature.bookmark.ui.BookmarksSource;
import uk.co.valroro.feature.comment.data.SetCommentMetadata;
import uk.co.valroro.feature.comment.ui.CommentInputViewModel;

/**
 * Shared callback whose {@code apply} target is selected by {@code kind}.
 */
public final class SsoDispatchCallback implements Function, CompletableOnSubscribe, Predicate, MaybeOnSubscribe, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Read only by apply. Other entry points ignore it.
   */
  public final int kind;

  /**
   * Untyped so one class can carry every target type. Its runtime class must match the cast made
   * by whichever method is invoked.
   */
  public final Object wrapped;

  public SsoDispatchCallback(Object wrapped, int kind) {
    this.kind = kind;
    this.wrapped = wrapped;
  }

  /**
   * Always treats the target as a BoundSwitchFunction1, whatever the kind. The boolean comes from
   * SamlViewModel.
   */
  @Override
  public boolean test(Object value) {
    BoundSwitchFunction1 target = (BoundSwitchFunction1) wrapped;
    return SamlViewModel.testBoundFunction(target, value);
  }

  /**
   * Maybe source: the SAML activity receives the emitter and completes it through requestTokenFor.
   */
  @Override
  public void subscribe(MaybeEmitter maybeEmitter) {
    SamlWebViewAuthFlowActivity activity = (SamlWebViewAuthFlowActivity) wrapped;
    SamlWebViewAuthFlowActivity.requestTokenFor(activity, maybeEmitter);
  }

  /**
   * Swipe-to-refresh hook that forwards to the comments fragment. It is used only when the target
   * is an ArticleCommentsFragment.
   */
  @Override
  public void onRefresh() {
    ArticleCommentsFragment it = (ArticleCommentsFragment) wrapped;
    ArticleCommentsFragment.onSwipeRefresh(it);
  }

  /**
   * Completable source. The registration view model gets the emitter and must complete or fail it
   * itself.
   */
  @Override
  public void subscribe(CompletableEmitter completableEmitter) {
    RegisterViewModel viewModel = (RegisterViewModel) wrapped;
    RegisterViewModel.registerCloudMessagingAction(viewModel, completableEmitter);
  }

  @Override
  public Object apply(Object value) {
    // Several kinds share a target type but reach different methods. For example, an
    // IndexedFunction at kind 3 goes to SSOViewModel, at 10 to SamlViewModel, at 12 to
    // AnalyticsModule.applyMapper, and at 14 or 15 to SendBatchEvents.
    switch (kind) {
      case 0: {
        BoundSwitchFunction1 target = (BoundSwitchFunction1) wrapped;
        return SSOViewModel.applyBoundFunction(target, value);
      }
      // Kinds 1 and 2 both take an SsoViewModelCallback but call different SSOViewModel steps.
      case 1: {
        SsoViewModelCallback target = (SsoViewModelCallback) wrapped;
        return SSOViewModel.applyCallback(target, value);
      }
      case 2: {
        SsoViewModelCallback target = (SsoViewModelCallback) wrapped;
        return SSOViewModel.applyNextCallback(target, value);
      }
      case 3: {
        IndexedFunction target = (IndexedFunction) wrapped;
        return SSOViewModel.applyIndexedFunction(target, value);
      }
      case 4: {
        TermsPolicyResultHandler target = (TermsPolicyResultHandler) wrapped;
        return TermsPolicyViewModel.applyResultHandler(target, value);
      }
      case 5: {
        RegisterViewModelFunction target = (RegisterViewModelFunction) wrapped;
        return RegisterViewModel.applyRegisterFunction(target, value);
      }
      case 7: {
        SamlHandler target = (SamlHandler) wrapped;
        return SamlViewModel.applyHandler(target, value);
      }
      case 8: {
        SamlHandler target = (SamlHandler) wrapped;
        return SamlViewModel.applyNextHandler(target, value);
      }
      case 10: {
        IndexedFunction target = (IndexedFunction) wrapped;
        return SamlViewModel.applyIndexedFunction(target, value);
      }
      case 12: {
        IndexedFunction target = (IndexedFunction) wrapped;
        return AnalyticsModule.applyMapper(target, value);
      }
      // StartupDispatcher targets appear at kinds 13, 17, 23 and 26, each with a different
      // receiving class.
      case 13: {
        StartupDispatcher target = (StartupDispatcher) wrapped;
        return AnalyticsPacket.Factory.mapPacket(target, value);
      }
      case 14: {
        IndexedFunction target = (IndexedFunction) wrapped;
        return SendBatchEvents.invokeSyncStepForSend(target, value);
      }
      case 15: {
        IndexedFunction target = (IndexedFunction) wrapped;
        return SendBatchEvents.invokeSyncStep(target, value);
      }
      // TargetedFunction also appears at kind 20. Here it becomes a completable-producing step for
      // batch sending.
      case 16: {
        TargetedFunction target = (TargetedFunction) wrapped;
        return SendBatchEvents.invokeToCompletable(target, value);
      }
      case 17: {
        StartupDispatcher target = (StartupDispatcher) wrapped;
        return SendBatchEvents.invokeSendBatchFunction(target, value);
      }
      case 19: {
        ArticleCommentsInvoker target = (ArticleCommentsInvoker) wrapped;
        return ArticleCommentsViewModel.applyInvoker(target, value);
      }
      case 20: {
        TargetedFunction target = (TargetedFunction) wrapped;
        return ArticleCommentsViewModel.applyTargetedFunction(target, value);
      }
      case 21: {
        MixedForwardingFunction target = (MixedForwardingFunction) wrapped;
        return ArticleCommentsViewModel.applyForwardingFunction(target, value);
      }
      case 22: {
        ArticleCommentsInvoker target = (ArticleCommentsInvoker) wrapped;
        return ArticleCommentsViewModel.applyNextInvoker(target, value);
      }
      case 23: {
        StartupDispatcher target = (StartupDispatcher) wrapped;
        return ArticleCommentsViewModel.applyDispatcher(target, value);
      }
      case 24: {
        BookmarkHandler target = (BookmarkHandler) wrapped;
        return BookmarkViewModel.applyHandler(target, value);
      }
      case 25: {
        BookmarkHandler target = (BookmarkHandler) wrapped;
        return BookmarkViewModel.applyNextHandler(target, value);
      }
      case 26: {
        StartupDispatcher target = (StartupDispatcher) wrapped;
        return BookmarksSource.applyDispatcher(target, value);
      }
      // Kinds 27 and 28 hand the same dispatcher type to two different SetCommentMetadata steps.
      case 27: {
        ArticleCommentsDispatcher target = (ArticleCommentsDispatcher) wrapped;
        return SetCommentMetadata.applyDispatcher(target, value);
      }
      case 28: {
        ArticleCommentsDispatcher target = (ArticleCommentsDispatcher) wrapped;
        return SetCommentMetadata.applyNextDispatcher(target, value);
      }
      // Any kind not listed, including 6, 9, 11, 18 and anything above 28, ends up here. The
      // target must then be an ArticleCommentsDispatcher.
      default: {
        ArticleCommentsDispatcher target = (ArticleCommentsDispatcher) wrapped;
        return CommentInputViewModel.applyDispatcher(target, value);
      }
    }
  }
}
