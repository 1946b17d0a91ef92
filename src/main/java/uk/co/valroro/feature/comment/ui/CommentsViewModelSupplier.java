/*
 * Function0 that calls one of fourteen static CommentsViewModel completion handlers, chosen by
 * kind, for a captured view model. Each handler marks the end of a load, send, edit, delete, like,
 * unlike, report, block, upload, refresh, replies or thread operation.
 */
package uk.co.valroro.feature.comment.ui;

import kotlin.jvm.functions.Function0;

public final class CommentsViewModelSupplier implements Function0 {
  public final int kind;

  public final CommentsViewModel model;

  public CommentsViewModelSupplier(CommentsViewModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final Object invoke() {
    // Kinds 0 to 12 map one-to-one; any other value runs the thread-load completion handler, for
    // example kind 13 or minus 1.
    switch(kind) {
        case 0:
            return CommentsViewModel.onLoadCommentsFinished(model);
        case 1:
            return CommentsViewModel.onLoadMoreFinished(model);
        case 2:
            return CommentsViewModel.onLoadNewerFinished(model);
        case 3:
            return CommentsViewModel.onSendFinished(model);
        case 4:
            return CommentsViewModel.onEditFinished(model);
        case 5:
            return CommentsViewModel.onDeleteFinished(model);
        case 6:
            return CommentsViewModel.onLikeFinished(model);
        case 7:
            return CommentsViewModel.onUnlikeFinished(model);
        case 8:
            return CommentsViewModel.onReportFinished(model);
        case 9:
            return CommentsViewModel.onBlockFinished(model);
        case 10:
            return CommentsViewModel.onUploadFinished(model);
        case 11:
            return CommentsViewModel.onRefreshFinished(model);
        case 12:
            return CommentsViewModel.onLoadRepliesFinished(model);
      default:
            return CommentsViewModel.onLoadThreadFinished(model);
    }
  }
}
