/*
 * Wraps seven FolderViewHolder bind steps, from title and subtitle through image, count, date and
 * lock to badge, as Function0 values that run only when invoked. Kinds 0 to 5 select one step
 * each, any other kind binds the badge, and the step's return value is passed back.
 */
package uk.co.valroro.feature.folder.ui.main;

import kotlin.jvm.functions.Function0;

// Deferred call into the view holder handler selected by kind.
public final class FolderViewHolderSupplier implements Function0 {
  public final int kind;

  public final FolderViewHolder holder;

  public FolderViewHolderSupplier(FolderViewHolder holder, int kind) {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public final java.lang.Object invoke() {
    int kind = this.kind;
    FolderViewHolder holder = this.holder;
    switch (kind) {
      case 0:
          return FolderViewHolder.bindTitle(holder);
      case 1:
          return FolderViewHolder.bindSubtitle(holder);
      case 2:
          return FolderViewHolder.bindImage(holder);
      case 3:
          return FolderViewHolder.bindCount(holder);
      case 4:
          return FolderViewHolder.bindDate(holder);
      case 5:
          return FolderViewHolder.bindLock(holder);
      default:
          return FolderViewHolder.bindBadge(holder);
    }
  }
}
