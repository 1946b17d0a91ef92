/*
 * One Function1 class serves thirty unrelated callbacks across the post feature. The constructor
 * stores only an index, and invoke() casts its single argument to the type that branch expects,
 * then returns whatever the matching static method returns. No target object is stored, so every
 * branch works from its argument alone. Branches 0 to 28 are explicit, and every other index,
 * negatives included, falls to the ScheduledFeedFragment callback.
 */
package uk.co.valroro.feature.post.ui.create;

import android.view.View;

import androidx.media3.ui.PlayerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent;
import uk.co.valroro.disciple.core.kernel.list.EndlessList;
import uk.co.valroro.feature.comment.domain.Comment;
import uk.co.valroro.feature.comment.ui.CommentInputSnapshot;
import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.feature.folder.domain.Folder;
import uk.co.valroro.feature.group.domain.Group;
import uk.co.valroro.feature.group.domain.GroupMembershipRequestsResponse;
import uk.co.valroro.feature.post.ui.details.PostDetailsFragment;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedHeaderAdapter;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedPresenter;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedViewModel;
import uk.co.valroro.feature.post.ui.home.HomeViewModel;
import uk.co.valroro.feature.post.ui.home.adapter.CarouselAdapter;
import uk.co.valroro.feature.post.ui.home.source.AccountGroupsPagingSource;
import uk.co.valroro.feature.post.ui.home.source.UpcomingEventsPagingSource;
import uk.co.valroro.feature.post.ui.immersive.VerticalPostContentAdapter;
import uk.co.valroro.feature.post.ui.immersive.WallPagerImmersiveVM;
import uk.co.valroro.feature.post.ui.scheduledfeed.ScheduledFeedFragment;
import uk.co.valroro.feature.upload.domain.UploadFileStatus;
import uk.co.valroro.lib.pagination.domain.Page;
import uk.co.valroro.lib.recyclerview.DividerSpecs;

public final class ResultMapper implements Function1 {
    /**
     * Fixed at construction and must match the argument later passed to invoke(); a mismatch
     * throws ClassCastException at the cast, not when the mapper is created.
     */
    public final int index;

    public ResultMapper(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Several branches take a Throwable: 0, 1, 2, 4, 14, 19, 25, 26 and 28. The same argument
        // is valid for all of them, so choosing the wrong index among these raises no error and
        // runs a different handler.
        switch (this.index) {
            case 0:
                return PostOnWallViewModel.loadUserCogwheels$lambda$2((Throwable) obj);
            case 1:
                return PostOnWallViewModel.fetchCogwheelOptions$lambda$18((Throwable) obj);
            case 2:
                return PostOnWallViewModel.onAccountError$lambda$22((Throwable) obj);
            case 3:
                return PostOnWallViewModel.batchDone$lambda$40((UploadFileStatus.Batch) obj);
            case 4:
                return ProcessingPosts.saveLastUploadedPostsId$lambda$5((Throwable) obj);
            case 5:
                // Indices 5 and 6 both serve observeReplyTarget, one taking a String and the other
                // a Comment.
                return PostDetailsFragment.observeReplyTarget$lambda$36((String) obj);
            case 6:
                return PostDetailsFragment.observeReplyTarget$lambda$37((Comment) obj);
            case 7:
                return PostDetailsFragment.observeCommentInput$lambda$42((CommentInputSnapshot) obj);
            case 8:
                return PostDetailsFragment.observeCommentInput$lambda$43((CommentInputSnapshot) obj);
            case 9:
                // Indices 9 and 10 both serve GroupFeedHeaderAdapter but take different arguments,
                // 9 a ViewHolder and 10 a plain View, so they are not interchangeable.
                return GroupFeedHeaderAdapter._init_$lambda$8((GroupFeedHeaderAdapter.ViewHolder) obj);
            case 10:
                return GroupFeedHeaderAdapter.ViewHolder._init_$lambda$9((View) obj);
            case 11:
                // Indices 11, 12 and 13 all take the same GroupFeedHeaderAdapter.Data but call
                // different onViewResumed methods, so each index gives its own result from the
                // same input.
                return GroupFeedPresenter.onViewResumed$lambda$0((GroupFeedHeaderAdapter.Data) obj);
            case 12:
                return GroupFeedPresenter.onViewResumed$lambda$1((GroupFeedHeaderAdapter.Data) obj);
            case 13:
                return GroupFeedPresenter.onViewResumed$lambda$2((GroupFeedHeaderAdapter.Data) obj);
            case 14:
                return GroupFeedViewModel.refreshFeedResults$lambda$7((Throwable) obj);
            case 15:
                return GroupFeedViewModel.loadHomeConfig$lambda$9((Configuration.HomeScreen) obj);
            case 16:
                return GroupFeedViewModel.loadHomeConfig$lambda$10((GroupMembershipRequestsResponse) obj);
            case 17:
                return HomeViewModel.onResumed$lambda$1((Group) obj);
            case 18:
                return HomeViewModel.onResumed$lambda$3((InAppEvent) obj);
            case 19:
                return HomeViewModel.onGroupError$lambda$12((Throwable) obj);
            case 20:
                return HomeViewModel.onFolderReceived$lambda$14((Folder) obj);
            case 21:
                return CarouselAdapter.applyDiscipleDividers$lambda$1((DividerSpecs) obj);
            case 22:
                return AccountGroupsPagingSource.load$lambda$0((Page) obj);
            case 23:
                // This branch calls toPageResult directly with a raw List, where its neighbours
                // call their numbered methods.
                return UpcomingEventsPagingSource.toPageResult((List) obj);
            case 24:
                return VerticalPostContentAdapter.applyPlayerResize$lambda$1((PlayerView) obj);
            case 25:
                return WallPagerImmersiveVM.onWallResultUpdated$lambda$6((Throwable) obj);
            case 26:
                return WallPagerImmersiveVM.onWallResultUpdated$lambda$7((Throwable) obj);
            case 27:
                return WallPagerImmersiveVM.onWallResultUpdated$lambda$9((EndlessList) obj);
            case 28:
                return WallPagerImmersiveVM.onWallResultUpdated$lambda$10((Throwable) obj);
            // Reached by index 29 and by any value outside 0 to 28, so an out-of-range index still
            // runs this String handler instead of failing.
            default:
                return ScheduledFeedFragment.onSiblingFragmentCompleted$lambda$8((String) obj);
        }
    }
}
