/*
 * Wraps a captured Observable in a one-argument function. Variant 0 passes it with a Long to
 * FolderPlayerConnection, and any other variant passes it with a Boolean to AtMentionWatcherImpl.
 */
package uk.co.valroro.feature.folder.ui.player;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.mention.ui.AtMentionWatcherImpl;

public final class ObservableFunction implements Function1 {
  public final int variant;

  public final Observable updates;

  public ObservableFunction(Observable updates, int variant) {
    this.variant = variant;
    this.updates = updates;
  }

  @Override
  public final Object invoke(Object p1) {
    switch(this.variant) {
      case 0: return FolderPlayerConnection.handleOnResume$lambda$2(updates, (Long) p1);

      default: return AtMentionWatcherImpl.gateHashtagsStream$lambda$5(updates, (Boolean) p1);
    }
  }
}
