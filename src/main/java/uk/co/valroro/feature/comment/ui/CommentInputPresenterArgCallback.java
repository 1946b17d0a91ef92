/*
 * Single Function1 that routes one argument to one of eleven static CommentInputPresenter handlers
 * chosen by kind. The handlers cover picked video, image, GIF or sticker, camera captures,
 * attachment removal, link preview events, enable-state changes and media picker item choice. Each
 * instance captures one presenter and one kind, and invoke casts its argument to the type that
 * handler expects.
 */
package uk.co.valroro.feature.comment.ui;

import androidx.documentfile.provider.DocumentFile;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem;
import uk.co.valroro.feature.gif.ui.GiphyNavigation;
import uk.co.valroro.feature.mediapicker.CapturedFile;
import uk.co.valroro.feature.mediapicker.MediaPickerDialog;
import uk.co.valroro.feature.sticker.domain.Sticker;
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent;

public final class CommentInputPresenterArgCallback implements Function1 {
  public final int kind;

  public final CommentInputPresenter presenter;

  /**
   * kind should be in 0 to 10; any other value, negative or larger, falls to the default branch
   * and is treated as a media picker item selection.
   */
  public CommentInputPresenterArgCallback(CommentInputPresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final Object invoke(Object arg0) {
    // The cast in each case must match what the caller delivers: for example, kind 1 and kind 8
    // both expect a Boolean, while kind 0 and kind 5 both expect a DocumentFile.
    switch(kind) {
        case 0:
            return CommentInputPresenter.onVideoPicked(presenter, ((DocumentFile) arg0));
        case 1:
            return CommentInputPresenter.onMediaPickersEnabledChanged(presenter, ((Boolean) arg0));
        case 2:
            return CommentInputPresenter.onLinkPreviewEvent(presenter, ((SingleUseEvent) arg0));
        case 3:
            return CommentInputPresenter.removeAttachment(presenter, ((AttachmentPreviewItem) arg0));
        case 4:
            return CommentInputPresenter.onCameraImage(presenter, ((CapturedFile) arg0));
        case 5:
            return CommentInputPresenter.onImagePicked(presenter, ((DocumentFile) arg0));
        case 6:
            return CommentInputPresenter.onGifPicked(presenter, ((GiphyNavigation.GifImage) arg0));
        case 7:
            return CommentInputPresenter.onStickerPicked(presenter, ((Sticker) arg0));
        case 8:
            return CommentInputPresenter.onSendEnabledChanged(presenter, ((Boolean) arg0));
        case 9:
            return CommentInputPresenter.onCameraVideo(presenter, ((CapturedFile) arg0));
      default:
            return CommentInputPresenter.onMediaPickerItemSelected(presenter, ((MediaPickerDialog.Item) arg0));
    }
  }
}
