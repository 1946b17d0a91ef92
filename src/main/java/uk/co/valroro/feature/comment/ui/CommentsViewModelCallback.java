/*
 * Function1 that routes results of comment loading, sending, editing, deleting, liking, refreshing
 * and uploading to static CommentsViewModel handlers chosen by kind. Handlers take a Disposable
 * when work starts, a Throwable when it fails, or a Comment or upload batch for data. Each
 * instance captures one view model.
 */
package uk.co.valroro.feature.comment.ui;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.domain.Comment;
import uk.co.valroro.feature.upload.domain.UploadFileStatus;

public final class CommentsViewModelCallback implements Function1 {
  public final int kind;

  public final CommentsViewModel model;

  public CommentsViewModelCallback(CommentsViewModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final Object invoke(Object arg0) {
    // Kinds 0 to 12 map one-to-one; any other value is treated as a load-more error and must
    // therefore carry a Throwable, for example kind 13.
    switch(kind) {
        case 0:
            return CommentsViewModel.onLoadCommentsError(model, ((Throwable) arg0));
        case 1:
            return CommentsViewModel.onLoadCommentsStarted(model, ((Disposable) arg0));
        case 2:
            return CommentsViewModel.onSendStarted(model, ((Disposable) arg0));
        case 3:
            return CommentsViewModel.onEditStarted(model, ((Disposable) arg0));
        case 4:
            return CommentsViewModel.onUploadStatusChanged(model, ((UploadFileStatus.Batch) arg0));
        case 5:
            return CommentsViewModel.onDeleteStarted(model, ((Disposable) arg0));
        case 6:
            return CommentsViewModel.onLikeStarted(model, ((Disposable) arg0));
        case 7:
            return CommentsViewModel.onSendError(model, ((Throwable) arg0));
        case 8:
            return CommentsViewModel.onDeleteError(model, ((Throwable) arg0));
        case 9:
            return CommentsViewModel.onLikeError(model, ((Throwable) arg0));
        case 10:
            return CommentsViewModel.onCommentUpdated(model, ((Comment) arg0));
        case 11:
            return CommentsViewModel.onRefreshStarted(model, ((Disposable) arg0));
        case 12:
            return CommentsViewModel.onLoadMoreStarted(model, ((Disposable) arg0));
      default:
            return CommentsViewModel.onLoadMoreError(model, ((Throwable) arg0));
    }
  }
}
