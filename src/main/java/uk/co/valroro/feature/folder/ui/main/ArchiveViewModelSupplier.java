/*
 * Wraps seven no-argument ArchiveViewModel actions, such as retry, refresh and load-more, as
 * Function0 values that run only when invoked. Kinds 0 to 5 name one action each; any other kind
 * runs onDismiss.
 */
package uk.co.valroro.feature.folder.ui.main;

import kotlin.jvm.functions.Function0;

// Deferred call into the view model handler selected by kind.
public final class ArchiveViewModelSupplier implements Function0 {
  public final int kind;

  public final ArchiveViewModel model;

  public ArchiveViewModelSupplier(ArchiveViewModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final java.lang.Object invoke() {
    int kind = this.kind;
    ArchiveViewModel model = this.model;
    switch (kind) {
      case 0:
          return ArchiveViewModel.onRetry(model);
      case 1:
          return ArchiveViewModel.onRefresh(model);
      case 2:
          return ArchiveViewModel.onReload(model);
      case 3:
          return ArchiveViewModel.onLoadMore(model);
      case 4:
          return ArchiveViewModel.onClear(model);
      case 5:
          return ArchiveViewModel.onCancel(model);
      default:
          return ArchiveViewModel.onDismiss(model);
    }
  }
}
