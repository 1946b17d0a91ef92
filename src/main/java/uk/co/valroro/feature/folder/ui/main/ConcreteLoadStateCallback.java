/*
 * Feeds a paging CombinedLoadStates snapshot into a ConcreteStateAdapter through one of six
 * updaters: FolderFeedPresenter.updateLoadState for kind 0, and the refresh, append, prepend,
 * header and footer updaters of LoadStateAdapterFactory for kinds 1 to 5. The adapter is fixed per
 * instance, so attaching several updaters to one adapter means one instance per kind.
 */
package uk.co.valroro.feature.folder.ui.main;

import androidx.paging.CombinedLoadStates;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.pagination.ConcreteStateAdapter;
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory;

// Forwards load states of an adapter to the handler selected by kind.
public final class ConcreteLoadStateCallback implements Function1 {
  public final int kind;

  public final ConcreteStateAdapter adapter;

  public ConcreteLoadStateCallback(ConcreteStateAdapter adapter, int kind) {
    this.kind = kind;
    this.adapter = adapter;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object value) {
    int kind = this.kind;
    ConcreteStateAdapter adapter = this.adapter;
    // Kind 5 and any unlisted value reach the footer updater; a value that is not
    // CombinedLoadStates fails the cast.
    switch (kind) {
      case 0:
          CombinedLoadStates state0 = (CombinedLoadStates) value;
          return FolderFeedPresenter.updateLoadState(adapter, state0);
      case 1:
          CombinedLoadStates state1 = (CombinedLoadStates) value;
          return LoadStateAdapterFactory.updateRefreshState(adapter, state1);
      case 2:
          CombinedLoadStates state2 = (CombinedLoadStates) value;
          return LoadStateAdapterFactory.updateAppendState(adapter, state2);
      case 3:
          CombinedLoadStates state3 = (CombinedLoadStates) value;
          return LoadStateAdapterFactory.updatePrependState(adapter, state3);
      case 4:
          CombinedLoadStates state4 = (CombinedLoadStates) value;
          return LoadStateAdapterFactory.updateHeaderState(adapter, state4);
      default:
          CombinedLoadStates state5 = (CombinedLoadStates) value;
          return LoadStateAdapterFactory.updateFooterState(adapter, state5);
    }
  }
}
