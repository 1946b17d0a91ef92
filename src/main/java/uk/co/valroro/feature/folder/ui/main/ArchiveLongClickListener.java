/*
 * Long-click listener shared by asset view holders and wall widgets: kind 0 casts target to
 * AssetViewHolder, and any other kind casts it to WallWidget. The handler's boolean is returned to
 * the view system as the consumed flag.
 */
package uk.co.valroro.feature.folder.ui.main;

import android.view.View;

import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget;

// Long-click listener that forwards to the handler selected by kind.
public final class ArchiveLongClickListener implements View.OnLongClickListener {
  public final int kind;

  public final Object target;

  public ArchiveLongClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final boolean onLongClick(View view) {
    int kind = this.kind;
    Object target = this.target;
    switch (kind) {
      case 0:
          AssetViewHolder assetViewHolder = (AssetViewHolder) target;
          return AssetViewHolder.handleLongClick(assetViewHolder, view);
      default:
          WallWidget wallWidget = (WallWidget) target;
          return WallWidget.handleLongClick(wallWidget, view);
    }
  }
}
