/*
 * Routes a checked-state change from a compound button either to ArchiveFolderFragment with a
 * string link, or to a TextSwitchAdapter view holder with a function. Target and extra are both
 * typed Object, so the kind given at construction must match the pair passed in, or the casts fail
 * when the button toggles.
 */
package uk.co.valroro.feature.folder.ui.main;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.dialog.TextSwitchAdapter;

// Checked-change listener that forwards to the handler selected by kind.
public final class ArchiveFolderCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final int kind;

  public final Object target;

  public final Object extra;

  public ArchiveFolderCheckedListener(int kind, Object target, Object extra) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    int kind = this.kind;
    Object target = this.target;
    // Only 0 selects the fragment branch; every other kind treats target as a view holder and
    // extra as a Function1.
    switch (kind) {
      case 0:
          String link = (String) extra;
          ArchiveFolderFragment archiveFolderFragment = (ArchiveFolderFragment) target;
          ArchiveFolderFragment.handleCheckedChange(archiveFolderFragment, link, button, isChecked);
          return;
      default:
          Function1 action = (Function1) extra;
          TextSwitchAdapter.ViewHolder viewHolder = (TextSwitchAdapter.ViewHolder) target;
          TextSwitchAdapter.ViewHolder.handleCheckedChange(viewHolder, action, button, isChecked);
          return;
    }
  }
}
