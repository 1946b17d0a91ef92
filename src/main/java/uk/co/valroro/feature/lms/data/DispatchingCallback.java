/*
 * Routes callbacks from RxJava, the Toolbar, TabLayoutMediator and SwipeRefreshLayout to static
 * helpers elsewhere in the app. Each instance captures one target object and an integer kind. The
 * Function, Predicate and refresh entry points switch on kind to pick the helper and cast target
 * to the type that helper expects. The tab and menu entry points ignore kind and always treat
 * target as a presenter. The caller must pair each kind with a target of the matching type.
 */
package uk.co.valroro.feature.lms.data;

import app.bindings.BoundSwitchFunction1;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import uk.co.valroro.feature.comment.ui.CommentsViewModelResultCallback;
import uk.co.valroro.feature.folder.data.CallbackDispatcher;
import uk.co.valroro.feature.folder.ui.main.LambdaDispatcher2;
import uk.co.valroro.feature.gif.ui.ActionDispatcher;
import uk.co.valroro.feature.licenses.ui.FunctionDispatcher;
import uk.co.valroro.feature.lms.ui.course.CourseDetailsPageFragment;
import uk.co.valroro.feature.lms.ui.course.CourseDetailsViewModel;
import uk.co.valroro.feature.lms.ui.course.LessonsSource;
import uk.co.valroro.feature.lms.ui.course.CourseDetailsState;
import uk.co.valroro.feature.lms.ui.courses.CourseListFragment;
import uk.co.valroro.feature.lms.ui.courses.CourseListViewModel$createPager$1$1;
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsViewModel;
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsViewModelActions;
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsDispatcher;
import uk.co.valroro.feature.lms.ui.members.MembersSource;
import uk.co.valroro.feature.media.VideoPlayerCallback;
import uk.co.valroro.feature.media.VideoPlayerViewHolder;
import uk.co.valroro.feature.member.data.FiltersDataSource;
import uk.co.valroro.feature.member.data.FollowingsRemoteSource;
import uk.co.valroro.feature.member.data.FriendsAndFollowingsRepository;
import uk.co.valroro.feature.member.data.FriendsRemoteSource;
import uk.co.valroro.feature.member.ui.directory.DirectoryFilterState;
import uk.co.valroro.feature.member.ui.directory.MembersDirectoryFragment;
import uk.co.valroro.feature.member.ui.directory.MembersDirectoryVM;
import uk.co.valroro.feature.member.ui.follower.FriendsListFragment;
import uk.co.valroro.feature.member.ui.groupInfo.GroupInfoState;
import uk.co.valroro.feature.member.ui.groupInfo.GroupInfoViewModel;
import uk.co.valroro.feature.member.ui.list.MembersFragment;
import uk.co.valroro.feature.mention.ui.AtMentionWatcherImpl;
import uk.co.valroro.feature.mention.ui.HashtagCallback;

/**
 * One class serves several listener interfaces, so a single instance can be handed to whichever
 * framework slot its kind belongs to. Only the method that matches that kind is meant to be
 * called.
 */
public final class DispatchingCallback implements Function, Toolbar.OnMenuItemClickListener, Predicate, TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener {
    // selects which of the bundled callbacks runs on the captured target
    public final int kind;
    /**
     * Stays untyped because its real type depends on kind. Every method casts it on use, so a kind
     * and target that don't match throw ClassCastException at call time rather than at
     * construction.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, which is the reverse of the field order. Callers
     * must keep that argument order.
     */
    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Each case forwards the captured target and the incoming stream value to a static mapper
        // and returns its result unchanged. For example, new DispatchingCallback(groupInfoState,
        // 25).apply(x) returns GroupInfoViewModel.loadScope(groupInfoState, x).
        switch (this.kind) {
            case 0:
                return ToggleCourseEnrollment.mapToggleResult((LambdaDispatcher2) this.target, obj);
            case 1:
                return ToggleLessonCompletion.mapCompletionResult((CallbackDispatcher) this.target, obj);
            case 3:
                return CourseDetailsViewModel.loadCompletedPages((CourseDetailsState) this.target, obj);
            case 5:
                return CourseDetailsViewModel.reloadCourseSource((CourseDetailsState) this.target, obj);
            case 6:
                return LessonsSource.loadPage((LambdaDispatcher2) this.target, obj);
            case 8:
                return CourseListViewModel$createPager$1$1.dispatchPage((BoundSwitchFunction1) this.target, obj);
            case 9:
                return LessonDetailsViewModel.dispatchWordCheck((ActionDispatcher) this.target, obj);
            case 10:
                return LessonDetailsViewModel.joinWordUpdates((LessonDetailsViewModelActions) this.target, obj);
            case 11:
                return LessonDetailsViewModel.handleWord((LessonDetailsViewModelActions) this.target, obj);
            case 12:
                return LessonDetailsViewModel.handleState((LessonDetailsViewModelActions) this.target, obj);
            case 13:
                return LessonDetailsViewModel.dispatchWordRecheck((ActionDispatcher) this.target, obj);
            case 14:
                return MembersSource.loadMembersPage((LessonDetailsDispatcher) this.target, obj);
            case 15:
                return VideoPlayerViewHolder.parseSettings((VideoPlayerCallback) this.target, obj);
            case 16:
                return FiltersDataSource.commitFilters((ActionDispatcher) this.target, obj);
            case 17:
                return FriendsAndFollowingsRepository.loadFriends((FriendsRemoteSource) this.target, obj);
            case 18:
                return FriendsAndFollowingsRepository.loadFollowings((FollowingsRemoteSource) this.target, obj);
            case 19:
                return FriendsAndFollowingsRepository.searchFriends((FriendsRemoteSource) this.target, obj);
            case 20:
                return FriendsAndFollowingsRepository.loadSuggestedUsers((FollowingsRemoteSource) this.target, obj);
            case 22:
                return MembersDirectoryVM.dispatchResult((CommentsViewModelResultCallback) this.target, obj);
            case 23:
                return MembersDirectoryVM.commitList((DirectoryFilterState) this.target, obj);
            case 25:
                return GroupInfoViewModel.loadScope((GroupInfoState) this.target, obj);
            case 26:
                return GroupInfoViewModel.deleteClub((GroupInfoState) this.target, obj);
            // Any kind without its own case lands here, including 2, 4, 7, 21 and 24, which belong
            // to the other entry points. Calling apply on such an instance runs leaveClub and
            // casts the target to GroupInfoState.
            default:
                return GroupInfoViewModel.leaveClub((GroupInfoState) this.target, obj);
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // The kind is not checked here, so any instance used as a tab strategy must hold a
        // CourseListFragment.Presenter. The presenter sets up the tab at position i.
        CourseListFragment.Presenter.configureTab((CourseListFragment.Presenter) this.target, tab, i);
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The boolean returned by the presenter is passed straight back to the Toolbar, which uses
        // it to decide whether the click was consumed.
        return CourseDetailsPageFragment.Presenter.onMenuItemSelectedBridge((CourseDetailsPageFragment.Presenter) this.target, menuItem);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 21 refreshes the members directory and kind 24 refreshes the friends list. Any
        // other kind falls through to MembersFragment, so the target must be cast to match the
        // kind.
        switch (i) {
            case 21:
                MembersDirectoryFragment.onSwipeRefresh((MembersDirectoryFragment) obj);
                return;
            case 24:
                FriendsListFragment.onSwipeRefresh((FriendsListFragment) obj);
                return;
            default:
                MembersFragment.onSwipeRefresh((MembersFragment) obj);
                return;
        }
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        // Kind 4 filters through CourseDetailsViewModel.shouldProcess with a FunctionDispatcher
        // target.
        switch (this.kind) {
            case 4:
                return CourseDetailsViewModel.shouldProcess((FunctionDispatcher) this.target, obj);
            // Every other kind is tested as a hashtag check, with the target cast to
            // HashtagCallback.
            default:
                return AtMentionWatcherImpl.isHashtag((HashtagCallback) this.target, obj);
        }
    }
}
