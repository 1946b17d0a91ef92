/*
 * Adapts a set of static one-argument helpers to Kotlin's Function1, so one class can stand in for
 * each of them. The constructor fixes an index, and invoke casts its argument to the type that
 * index's helper takes, then returns whatever the helper returns. Most slots take a Throwable, so
 * instances often act as error callbacks. The rest map DTOs, posts, strings, widgets, a dialog,
 * divider specs or keyboard info. MappingFunction casts its wrapped function to DispatchMapper for
 * several of its slots, so instances of this class are handed into post repository helpers.
 */
package uk.co.valroro.feature.paywall.data;

import android.app.Dialog;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.ui.PaywallViewModel;
import uk.co.valroro.feature.post.data.CreatePost;
import uk.co.valroro.feature.post.data.NotificationBlockResponseDto;
import uk.co.valroro.feature.post.data.PostDto;
import uk.co.valroro.feature.post.data.PostResponseDto;
import uk.co.valroro.feature.post.data.PostResponseDtoInternal;
import uk.co.valroro.feature.post.data.PostShareLinkResponseDto;
import uk.co.valroro.feature.post.data.ReportResponseDto;
import uk.co.valroro.feature.post.domain.Post;
import uk.co.valroro.feature.post.domain.PostUploadedRepository;
import uk.co.valroro.feature.post.domain.PostsRepository;
import uk.co.valroro.feature.post.domain.PostsRepositoryV2Impl;
import uk.co.valroro.feature.post.domain.WallPostsSetMetadata;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedFragment;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedViewModel;
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedFragment;
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedViewModel;
import uk.co.valroro.feature.post.ui.addpost.PostOnWallFragment;
import uk.co.valroro.feature.post.ui.command.PostCommandPresenter;
import uk.co.valroro.feature.post.ui.common.KeyboardInfo;
import uk.co.valroro.feature.post.ui.common.KeyboardOpenCloseDetector;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget;
import uk.co.valroro.lib.recyclerview.DividerSpecs;

/**
 * Kotlin function that passes its argument to one of several static helpers,
 * selected by {@link #index}, and returns that helper's result.
 */
public final class DispatchMapper implements Function1 {

    /**
     * Selects the helper and is fixed at construction, so an instance always calls the same one.
     * Values 0 to 28 pick the listed cases, and every other value, negative ones included, goes to
     * the keyboard helper in the default branch.
     */
    public final int index;

    public DispatchMapper(int index) {
        this.index = index;
    }

    /**
     * The cast in each branch is checked only at run time. A value of the wrong type for the
     * instance's index fails with ClassCastException before the helper runs, while a null value
     * passes the cast and reaches the helper. For example, new DispatchMapper(3).invoke(dto) casts
     * dto to PostResponseDtoInternal and returns CreatePost.fetchPostIfNeeded$lambda3(dto).
     */
    @Override
    public final Object invoke(Object value) {
        int index = this.index;
        Object result;
        // Cases 1 and 2 both call PaywallViewModel.onNetworkConnectedFailed helpers, and cases 22
        // and 25 both call FriendFeedViewModel.bindData helpers, so only the index tells these
        // pairs apart.
        switch (index) {
            case 0:
                result = MulticastOperation.logMulticastError$lambda11((Throwable) value);
                break;
            case 1:
                result = PaywallViewModel.onNetworkConnectedFailed$lambda15((Throwable) value);
                break;
            case 2:
                result = PaywallViewModel.onNetworkConnectedFailed$lambda17((Throwable) value);
                break;
            case 3:
                result = CreatePost.fetchPostIfNeeded$lambda3((PostResponseDtoInternal) value);
                break;
            case 4:
                result = PostUploadedRepository.consumePost$lambda2((Throwable) value);
                break;
            case 5:
                result = PostsRepository.superLiked$lambda22((Post) value);
                break;
            case 6:
                result = PostsRepository.sharePost$lambda28((PostShareLinkResponseDto) value);
                break;
            case 7:
                result = PostsRepository.togglePostAlertReaderStatus$lambda32((Post) value);
                break;
            case 8:
                result = PostsRepository.getPostById$lambda43((PostDto) value);
                break;
            case 9:
                result = PostsRepositoryV2Impl.reportUser$lambda2((NotificationBlockResponseDto) value);
                break;
            case 10:
                result = PostsRepositoryV2Impl.share$lambda7((PostShareLinkResponseDto) value);
                break;
            case 11:
                result = PostsRepositoryV2Impl.reportPost$lambda0((ReportResponseDto) value);
                break;
            case 12:
                result = PostsRepositoryV2Impl.sendReaction$lambda5((PostResponseDto) value);
                break;
            case 13:
                result = WallPostsSetMetadata.createOnBookmarkError$lambda7((Throwable) value);
                break;
            case 14:
                result = AccountFeedFragment.onEmptyMessageChanged$lambda3((String) value);
                break;
            case 15:
                result = AccountFeedFragment.setupWallWidget$lambda18((Throwable) value);
                break;
            case 16:
                result = AccountFeedFragment.onErrorCreateFanFeedViewModel$lambda11((WallWidget) value);
                break;
            case 17:
                result = AccountFeedViewModel.bindEvents$lambda8((Throwable) value);
                break;
            case 18:
                result = AccountFeedViewModel.bindWidget$lambda37((Throwable) value);
                break;
            case 19:
                result = FriendFeedFragment.onSchemaLoadError$lambda23((Throwable) value);
                break;
            case 20:
                result = FriendFeedFragment.onToastShown$lambda44((String) value);
                break;
            case 21:
                result = FriendFeedFragment.onSetupWallWidget$lambda40((WallWidget) value);
                break;
            case 22:
                result = FriendFeedViewModel.bindData$lambda5((Throwable) value);
                break;
            case 23:
                result = FriendFeedViewModel.bindJoinStatus$lambda6((Throwable) value);
                break;
            case 24:
                result = FriendFeedViewModel.bindSchemaUpdates$lambda13((Throwable) value);
                break;
            case 25:
                result = FriendFeedViewModel.bindData$lambda66((Throwable) value);
                break;
            case 26:
                result = PostOnWallFragment.onDialogShown$lambda3((Dialog) value);
                break;
            case 27:
                result = PostOnWallFragment.widgetDecorationLazyMap$lambda0((DividerSpecs) value);
                break;
            case 28:
                result = PostCommandPresenter.error$lambda1((String) value);
                break;
            // Reached for index 29 and for any value outside 0 to 28, so an out-of-range index is
            // not rejected but routed here. The value must then be a KeyboardInfo.
            default:
                result = KeyboardOpenCloseDetector.awaitKeyboardExposureSpecification$lambda2((KeyboardInfo) value);
                break;
        }
        // The helper's result is returned unchanged, with no wrapping or null check added here.
        return result;
    }
}
