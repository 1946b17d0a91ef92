/*
 * Function1 holding a target object, a boolean flag and a kind, which it forwards to one of five
 * static methods chosen by kind. Those methods live in several classes: comment updates, archive
 * downloads, member search, post reports and hashtag follow errors. The two constructors differ
 * only in argument order and fill the same fields.
 */
package uk.co.valroro.feature.comment.ui;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.domain.Comment;
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader;
import uk.co.valroro.feature.group.data.MembersSearchResponse;
import uk.co.valroro.feature.member.ui.directory.MembersDirectoryVM;
import uk.co.valroro.feature.post.domain.Report;
import uk.co.valroro.feature.post.ui.command.PostCommandViewModel;
import uk.co.valroro.feature.post.ui.hashtagfeed.HashtagFeedViewModel;

public final class CommentsViewModelResultCallback implements Function1 {
  public final int kind;

  /**
   * Its real type depends on kind: an Integer for kind 0, and for the other kinds the downloader,
   * members view model, post command view model or hashtag feed view model that the matching case
   * casts it to.
   */
  public final Object target;

  public final boolean flag;

  public CommentsViewModelResultCallback(Object target, boolean flag, int kind) {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }

  public CommentsViewModelResultCallback(boolean flag, Object target, int kind) {
    this.kind = kind;
    this.flag = flag;
    this.target = target;
  }

  @Override
  public final Object invoke(Object arg0) {
    // A target that does not match the kind, such as a non-Integer with kind 0, fails with
    // ClassCastException; any kind above 3 reaches the hashtag follow error case.
    switch(kind) {
        case 0:
            return CommentsViewModel.applyCommentUpdate(flag, ((Integer) target), ((Comment) arg0));
        case 1:
            return ArchiveItemDownloader.loadDownloadedItems((ArchiveItemDownloader) target, flag, ((SharedPreferences) arg0));
        case 2:
            return MembersDirectoryVM.onMembersSearchResult(flag, ((MembersDirectoryVM) target), ((MembersSearchResponse) arg0));
        case 3:
            return PostCommandViewModel.handleReportSuccess((PostCommandViewModel) target, flag, ((Report) arg0));
      default:
            return HashtagFeedViewModel.onFollowErrorRef((HashtagFeedViewModel) target, flag, ((Throwable) arg0));
    }
  }
}
