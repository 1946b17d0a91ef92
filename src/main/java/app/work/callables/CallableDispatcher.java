/*
 * Defers one of several fixed computations until call runs, holding up to three arguments in
 * untyped fields. The integer kind selects the branch. Each branch casts the arguments to the
 * types its target method expects and returns that method's result. Argument slots do not map to
 * parameter positions the same way in every branch, so the constructor order must match the casts
 * of the chosen branch.
 */
package app.work.callables;

import androidx.lifecycle.MutableLiveData;
import androidx.media3.session.MediaBrowser;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkTagDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import uk.co.valroro.feature.article.data.ArticleResponseDto;
import uk.co.valroro.feature.article.domain.ArticleRepository;
import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.feature.folder.ui.player.MediaBrowserController;
import uk.co.valroro.feature.group.domain.Group;
import uk.co.valroro.feature.livestream.data.ObserveLiveStreamStatusImpl;
import uk.co.valroro.feature.lms.data.GetLesson;
import uk.co.valroro.feature.lms.data.LessonDto;
import uk.co.valroro.feature.paywall.domain.Paywall;
import uk.co.valroro.feature.post.data.EditPost;
import uk.co.valroro.feature.post.data.ModifyPostBody;
import uk.co.valroro.feature.post.domain.UpdatePostOptions;
import uk.co.valroro.feature.post.domain.WallType;
import uk.co.valroro.feature.post.ui.adapter.WallItem;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedViewModel;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerViewModel;
import uk.co.valroro.feature.post.ui.wallfeed.WallPostPagingSource;
import uk.co.valroro.lib.pagination.domain.Page;
import uk.co.valroro.lib.pubnub.PubNubClient;

public final class CallableDispatcher implements Callable {
    public final int kind;
    /**
     * first, second and third keep the constructor order, and their meaning is set per kind. A
     * wrong runtime type throws ClassCastException inside call.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public CallableDispatcher(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kinds 0 to 7 are explicit, and any other value, including 8 and negatives, takes the
        // default branch.
        switch (this.kind) {
            case 0:
                return ArticleRepository.toArticleAsset((ArticleRepository) this.first, (ArticleResponseDto) this.second, (Paywall) this.third);
            case 1:
                // Kind 1 needs a Processor in first, an ArrayList in second and a String id in
                // third.
                WorkDatabase workDatabase = ((Processor) this.first).mWorkDatabase;
                WorkTagDao tagDao = workDatabase.workTagDao();
                String workSpecId = (String) this.third;
                // The strings returned here for the id are appended to the caller's list in
                // second, a side effect that remains after call returns.
                ArrayList<String> tags = tagDao.a(workSpecId);
                ((ArrayList) this.second).addAll(tags);
                // The result comes from another database accessor for the same id, called after
                // the list has been extended.
                return workDatabase.t().j(workSpecId);
            case 2:
                return MediaBrowserController.applyMediaBrowser((List) this.first, (MediaBrowser) this.second, (String) this.third);
            case 3:
                // The order is swapped here: third supplies the Configuration and second the
                // message.
                return ObserveLiveStreamStatusImpl.computeLiveStatus((ObserveLiveStreamStatusImpl) this.first, (Configuration) this.third, (PubNubClient.Event.Message) this.second);
            case 4:
                return GetLesson.toLesson((GetLesson) this.first, (String) this.second, (LessonDto.Response) this.third);
            case 5:
                return EditPost.editRequest((UpdatePostOptions) this.first, (EditPost) this.second, (ModifyPostBody) this.third);
            case 6:
                return GroupFeedViewModel.createGroupFeed((Group) this.first, (GroupFeedViewModel) this.second, (WallType) this.third);
            case 7:
                // All three slots must hold Boolean values for this kind.
                return PostVideoPlayerViewModel.createPostState((Boolean) this.first, (Boolean) this.second, (Boolean) this.third);
            default:
                // The default passes second, third, then first, so first must hold the Page.
                return WallPostPagingSource.createWallPagingSource((WallItem.Factory) this.second, (MutableLiveData) this.third, (Page) this.first);
        }
    }
}
