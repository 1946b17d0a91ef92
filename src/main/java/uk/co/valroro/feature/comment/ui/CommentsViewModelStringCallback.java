/*
 * Function1 that forwards a loaded response or a posted comment, together with a captured string,
 * to a static CommentsViewModel handler chosen by kind.
 */
package uk.co.valroro.feature.comment.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.domain.Comment;
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse;

public final class CommentsViewModelStringCallback implements Function1 {
  public final int kind;

  public final CommentsViewModel model;

  /**
   * Passed unchanged as the second argument to every handler, whichever kind is set.
   */
  public final String keyword;

  public CommentsViewModelStringCallback(CommentsViewModel model, String keyword, int kind) {
    this.kind = kind;
    this.model = model;
    this.keyword = keyword;
  }

  @Override
  public final Object invoke(Object arg0) {
    switch (kind) {
      case 0:
        // Kinds 0 and the default both expect a CommentsElementsResponse and differ only in the
        // handler called, which loads either comments or replies.
        return CommentsViewModel.onCommentsLoaded(model, this.keyword, (CommentsElementsResponse) arg0);
      case 1:
        return CommentsViewModel.onCommentPosted(model, keyword, ((Comment) arg0));
      default:
        return CommentsViewModel.onRepliesLoaded(model, this.keyword, (CommentsElementsResponse) arg0);
    }
  }
}
