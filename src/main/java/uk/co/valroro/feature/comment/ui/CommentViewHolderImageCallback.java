/*
 * Function1 that receives a clicked View and forwards it, with a captured ImageVersion, to a
 * static CommentViewHolder click or long-click handler chosen by kind.
 */
package uk.co.valroro.feature.comment.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.image.domain.ImageVersion;

public final class CommentViewHolderImageCallback implements Function1 {
  public final int kind;

  public final ImageVersion version;

  public CommentViewHolderImageCallback(ImageVersion version, int kind) {
    this.kind = kind;
    this.version = version;
  }

  @Override
  public final Object invoke(Object arg0) {
    // Cast happens before the switch, so a non-View argument fails here whichever kind is set.
    View view = (View) arg0;
    switch(kind) {
        case 0:
            return CommentViewHolder.onImageVersionClicked(version, view);
      default:
            return CommentViewHolder.onImageVersionLongClicked(version, view);
    }
  }
}
