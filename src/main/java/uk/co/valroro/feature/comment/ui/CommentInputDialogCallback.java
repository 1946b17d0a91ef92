/*
 * One Function1 whose behaviour depends on kind, set only by which constructor is used. It
 * forwards to one of two static helpers on the back-pressed callback, building the discard dialog
 * or handling its confirmation. Both paths capture the same fragment, callback and inflater.
 */
package uk.co.valroro.feature.comment.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.dialog.MessageDialogBuilder;

public final class CommentInputDialogCallback implements Function1 {
  /**
   * Fixed by the constructor: 0 when the fragment comes first, 1 when the callback comes first;
   * the argument order alone selects the behaviour.
   */
  public final int kind;

  public final Fragment fragment;

  public final CommentInputPresenter$Inflater$commentBackPressedCallback$1 callback;

  public final CommentInputPresenter.Inflater inflater;

  public CommentInputDialogCallback(Fragment fragment,
      CommentInputPresenter$Inflater$commentBackPressedCallback$1 callback,
      CommentInputPresenter.Inflater inflater) {
    this.kind = 0;
    this.fragment = fragment;
    this.callback = callback;
    this.inflater = inflater;
  }

  public CommentInputDialogCallback(CommentInputPresenter$Inflater$commentBackPressedCallback$1 callback,
      CommentInputPresenter.Inflater inflater, Fragment fragment) {
    this.kind = 1;
    this.callback = callback;
    this.inflater = inflater;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object arg0) {
    // Kind 0 expects a MessageDialogBuilder argument and kind 1 a DialogInterface; a mismatched
    // argument fails with ClassCastException.
    switch(kind) {
        case 0:
            return CommentInputPresenter$Inflater$commentBackPressedCallback$1.buildDiscardDialogFrom(fragment, callback, inflater, ((MessageDialogBuilder) arg0));
      default:
            return CommentInputPresenter$Inflater$commentBackPressedCallback$1.onDiscardConfirmed(callback, inflater, fragment, ((DialogInterface) arg0));
    }
  }
}
