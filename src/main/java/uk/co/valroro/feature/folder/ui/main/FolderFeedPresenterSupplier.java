/*
 * Packages six no-argument FolderFeedPresenter actions as Function0 values, so a caller can hold
 * retry, refresh, reload, load-more, clear or dismiss and run it later. Kinds 0 to 4 map one to
 * one, and any other kind dismisses.
 */
package uk.co.valroro.feature.folder.ui.main;

import kotlin.jvm.functions.Function0;

// Deferred call into the presenter handler selected by kind.
public final class FolderFeedPresenterSupplier implements Function0 {
  public final int kind;

  public final FolderFeedPresenter presenter;

  public FolderFeedPresenterSupplier(FolderFeedPresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final java.lang.Object invoke() {
    int kind = this.kind;
    FolderFeedPresenter presenter = this.presenter;
    switch (kind) {
      case 0:
          return FolderFeedPresenter.onRetry(presenter);
      case 1:
          return FolderFeedPresenter.onRefresh(presenter);
      case 2:
          return FolderFeedPresenter.onReload(presenter);
      case 3:
          return FolderFeedPresenter.onLoadMore(presenter);
      case 4:
          return FolderFeedPresenter.onClear(presenter);
      default:
          return FolderFeedPresenter.onDismiss(presenter);
    }
  }
}
