/*
 * A single Function1 implementation shared by many call sites. Each instance is built with a fixed
 * integer, and invoke uses it to pick one static method, casts the single argument to that
 * method's parameter type and returns that method's result. The targets span the licenses list,
 * livestream, chat session, PubNub, course and lesson code, so the id chosen at construction alone
 * decides which code receives the value. No other state is held, so an instance can be reused for
 * any number of calls to the same target.
 */
package uk.co.valroro.feature.licenses.ui;

import androidx.media3.common.Player;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.data.LiveStreamState;
import uk.co.valroro.feature.livestream.domain.Broadcast;
import uk.co.valroro.feature.livestream.ui.FolderPlayerControllerFactory$create$1;
import uk.co.valroro.feature.livestream.ui.LiveStreamBanner;
import uk.co.valroro.feature.livestream.ui.viewmodel.AudienceStream;
import uk.co.valroro.feature.livestream.ui.viewmodel.HostStream;
import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamChatSession;
import uk.co.valroro.feature.livestream.ui.viewmodel.PubNubInterop;
import uk.co.valroro.feature.lms.domain.Course;
import uk.co.valroro.feature.lms.domain.CourseType;
import uk.co.valroro.feature.lms.ui.course.CourseDetailsPageFragment;
import uk.co.valroro.feature.lms.ui.course.CourseDetailsViewModel;
import uk.co.valroro.feature.lms.ui.courses.CourseListFragment;
import uk.co.valroro.feature.lms.ui.courses.CourseListViewModel;
import uk.co.valroro.feature.lms.ui.courses.CourseTabListAdapter;
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsViewModel;
import uk.co.valroro.feature.purchase.domain.PurchasedItem;
import uk.co.valroro.lib.pagination.databinding.PaginationListEmptyBinding;
import uk.co.valroro.lib.recyclerview.DividerSpecs;

/**
 * Shared single-argument function that forwards to one of several static callbacks, chosen by id.
 */
public final class FunctionDispatcher implements Function1 {
  /**
   * Fixed for the instance's lifetime; ids 0 to 28 map to named cases, and any other value falls
   * to the default branch.
   */
  public final int $functionId;

  public FunctionDispatcher(int fid) {
    $functionId = fid;
  }

  @Override
  public Object invoke(Object p0) {
    // The argument is cast unchecked, so a value of the wrong type for the chosen id throws
    // ClassCastException at the cast. For example, id 4 expects an Observable and passes it to
    // AudienceStream.retryOnNotFound, while id 5 given that same Observable would fail when
    // casting it to Throwable.
    switch ($functionId) {
        case 0: {
            // Id 0 is the only target in the licenses feature itself, and it receives a
            // DividerSpecs.
            return LicensesListFragment.configureDividers((DividerSpecs) p0);
        }
        case 1: {
            return FolderPlayerControllerFactory$create$1.applyPlayer((Player) p0);
        }
        case 2: {
            return LiveStreamBanner.ViewModel.onStateError((Throwable) p0);
        }
        case 3: {
            return LiveStreamBanner.ViewModel.onUpdateError((Throwable) p0);
        }
        case 4: {
            return AudienceStream.retryOnNotFound((Observable) p0);
        }
        case 5: {
            return AudienceStream.retryIfNotFound((Throwable) p0);
        }
        case 6: {
            return AudienceStream.logStopFailure((Throwable) p0);
        }
        case 7: {
            return AudienceStream.logState((AudienceStream.State) p0);
        }
        case 8: {
            return AudienceStream.isBehindPaywall((AudienceStream.State) p0);
        }
        case 9: {
            return AudienceStream.logObserveErrorPub((Throwable) p0);
        }
        case 10: {
            return AudienceStream.toStandBy((Broadcast) p0);
        }
        case 11: {
            return AudienceStream.toMaybe((LiveStreamState) p0);
        }
        case 12: {
            return HostStream.onHostError((Throwable) p0);
        }
        case 13: {
            return LivestreamChatSession.onCreationFailure((Throwable) p0);
        }
        case 14: {
            return LivestreamChatSession.onControlChannelError((Throwable) p0);
        }
        case 15: {
            // Unlike the error handlers around it, this case takes a Disposable rather than a
            // Throwable.
            return LivestreamChatSession.onHeartbeatSubscribe((Disposable) p0);
        }
        case 16: {
            return LivestreamChatSession.onHeartbeatError((Throwable) p0);
        }
        case 17: {
            return PubNubInterop.onSubscribeError((Throwable) p0);
        }
        case 18: {
            return PubNubInterop.Session.onDelayedBeginError((Throwable) p0);
        }
        case 19: {
            return PubNubInterop.Session.onHeartbeatStreamError((Throwable) p0);
        }
        case 20: {
            return PubNubInterop.Session.onFinishStreamError((Throwable) p0);
        }
        case 21: {
            return PubNubInterop.Session.onHeartbeatError((Throwable) p0);
        }
        case 22: {
            return PubNubInterop.Session.onEndStreamError((Throwable) p0);
        }
        case 23: {
            return CourseDetailsPageFragment.Presenter.bindEmptyState((PaginationListEmptyBinding) p0);
        }
        case 24: {
            return CourseDetailsViewModel.isAcknowledgedStatic((PurchasedItem) p0);
        }
        case 25: {
            return CourseListFragment.Presenter.onCourseTypeSelected((CourseType) p0);
        }
        case 26: {
            return CourseListFragment.Presenter.onCourseClicked((Course) p0);
        }
        case 27: {
            return CourseListViewModel.onPaginationMetaError((Throwable) p0);
        }
        case 28: {
            return CourseTabListAdapter.ViewHolder.emptyHeightMatchParent((PaginationListEmptyBinding) p0);
        }
      // Any id outside 0 to 28, including negatives and 29, lands here and treats the argument as
      // a Throwable.
      default: {
        return LessonDetailsViewModel.onLessonError((Throwable) p0);
      }
    }
  }
}
