/*
 * Function1 that forwards either a highlight click or an image RequestBuilder to a static
 * CommentViewHolder method. Kind 0 handles the highlight; any other kind configures the image
 * request.
 */
package uk.co.valroro.feature.comment.ui;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.mention.ui.Highlight;

public final class CommentViewHolderCallback implements Function1 {
  public final int kind;

  public final CommentViewHolder holder;

  public CommentViewHolderCallback(CommentViewHolder holder, int kind) {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public final Object invoke(Object arg0) {
    switch(kind) {
        case 0:
            return CommentViewHolder.onHighlightClicked(holder, ((Highlight) arg0));
      default:
            return CommentViewHolder.configureImageRequest(holder, ((RequestBuilder) arg0));
    }
  }
}
