/*
 * Gives a FolderViewHolder two click targets from one listener class: kind 0 handles clicks on the
 * item, any other kind handles the menu view. Both handlers return nothing, so unlike the
 * long-click listener there is no consumed flag.
 */
package uk.co.valroro.feature.folder.ui.main;

import android.view.View;

// Click listener that forwards to the view holder handler selected by kind.
public final class FolderViewHolderClickListener implements View.OnClickListener {
  public final int kind;

  public final FolderViewHolder holder;

  public FolderViewHolderClickListener(FolderViewHolder holder, int kind) {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    FolderViewHolder holder = this.holder;
    switch (kind) {
      case 0:
          FolderViewHolder.onItemClick(holder, view);
          return;
      default:
          FolderViewHolder.onMenuClick(holder, view);
          return;
    }
  }
}
