/*
 * Function1 that forwards app-limit and sticker loading results to static CommentInputViewModel
 * handlers chosen by kind. Each instance captures one view model.
 */
package uk.co.valroro.feature.comment.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.AppLimits;

public final class CommentInputViewModelErrorHandler implements Function1 {
  public final int kind;

  public final CommentInputViewModel model;

  public CommentInputViewModelErrorHandler(CommentInputViewModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final Object invoke(Object arg0) {
    // Kinds 0 and 2 expect a Throwable and kind 1 an AppLimits; any kind other than 0 or 1 reaches
    // the sticker error handler.
    switch(kind) {
        case 0:
            return CommentInputViewModel.onAppLimitsError(model, ((Throwable) arg0));
        case 1:
            return CommentInputViewModel.onAppLimitsLoaded(model, ((AppLimits) arg0));
      default:
            return CommentInputViewModel.onStickersError(model, ((Throwable) arg0));
    }
  }
}
