/*
 * Click listener that routes a click on one part of a comment row to one of nine static
 * CommentViewHolder handlers chosen by kind. Each instance captures one holder and passes the
 * clicked view on unchanged.
 */
package uk.co.valroro.feature.comment.ui;

import android.view.View;

public final class CommentViewHolderClickListener implements View.OnClickListener {
  public final int kind;

  public final CommentViewHolder holder;

  public CommentViewHolderClickListener(CommentViewHolder holder, int kind) {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    // Kinds 0 to 7 map one-to-one to avatar, author name, like, reply, menu, image, likes count
    // and view replies; every other value opens the link preview handler.
    switch(kind) {
        case 0:
            CommentViewHolder.onAvatarClicked(holder, view);
      break;
        case 1:
            CommentViewHolder.onAuthorNameClicked(holder, view);
      break;
        case 2:
            CommentViewHolder.onLikeClicked(holder, view);
      break;
        case 3:
            CommentViewHolder.onReplyClicked(holder, view);
      break;
        case 4:
            CommentViewHolder.onMenuClicked(holder, view);
      break;
        case 5:
            CommentViewHolder.onImageClicked(holder, view);
      break;
        case 6:
            CommentViewHolder.onLikesCountClicked(holder, view);
      break;
        case 7:
            CommentViewHolder.onViewRepliesClicked(holder, view);
      break;
      default:
            CommentViewHolder.onLinkPreviewClicked(holder, view);
      break;
    }
  }
}
