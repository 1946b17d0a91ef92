/*
 * Lets FolderFeedPresenter receive Asset values, Result values, a LoadStateAdapterFactory and
 * folders through one Function1 type. Each instance fixes the presenter and a kind; invoke casts
 * the argument and returns the presenter handler's result unchanged.
 */
package uk.co.valroro.feature.folder.ui.main;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.folder.domain.Asset;
import uk.co.valroro.feature.folder.domain.Folder;
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory;

// Callback that forwards its argument to the presenter handler selected by kind.
public final class FolderFeedPresenterCallback implements Function1 {
  public final int kind;

  public final FolderFeedPresenter presenter;

  public FolderFeedPresenterCallback(FolderFeedPresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object value) {
    int kind = this.kind;
    FolderFeedPresenter presenter = this.presenter;
    // Kind 2 carries a LoadStateAdapterFactory rather than a data item; every kind outside 0 to 2
    // expects a Folder.
    switch (kind) {
      case 0:
          Asset it0 = (Asset) value;
          return FolderFeedPresenter.handleAsset(presenter, it0);
      case 1:
          Result item = (Result) value;
          return FolderFeedPresenter.handleResult(presenter, item);
      case 2:
          LoadStateAdapterFactory it2 = (LoadStateAdapterFactory) value;
          return FolderFeedPresenter.applyLoadStateAdapterFactory(presenter, it2);
      default:
          Folder it1 = (Folder) value;
          return FolderFeedPresenter.handleFolder(presenter, it1);
    }
  }
}
