/*
 * Click listener that sends a click to one of six static CommentInputPresenter handlers, chosen by
 * kind. The handlers cover attach, stop-reply, post, send, send-request and sticker buttons. Each
 * instance captures one presenter and passes the clicked view through.
 */
package uk.co.valroro.feature.comment.ui;

import android.view.View;

public final class CommentInputPresenterClickListener implements View.OnClickListener {
  public final int kind;

  public final CommentInputPresenter presenter;

  public CommentInputPresenterClickListener(CommentInputPresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    // Kinds 0 to 4 map one-to-one; every other value, including out-of-range ones, runs the
    // sticker button handler.
    switch(kind) {
        case 0:
            CommentInputPresenter.onAttachButtonClicked(presenter, view);
      break;
        case 1:
            CommentInputPresenter.onStopReplyClicked(presenter, view);
      break;
        case 2:
            CommentInputPresenter.onPostClicked(presenter, view);
      break;
        case 3:
            CommentInputPresenter.onSendButtonClicked(presenter, view);
      break;
        case 4:
            CommentInputPresenter.onSendRequestClicked(presenter, view);
      break;
      default:
            CommentInputPresenter.onStickerButtonClicked(presenter, view);
      break;
    }
  }
}
