/*
 * Bridges ten ArchiveViewModel callbacks through one Function1 class, covering folder loads,
 * paired loads, download task updates and several error paths. Each instance holds the model and a
 * kind, casts the incoming value to Folder, Pair, AssetDownloadTask or Throwable as its branch
 * needs, and returns whatever the static model handler returns.
 */
package uk.co.valroro.feature.folder.ui.main;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.folder.data.AssetDownloadTask;
import uk.co.valroro.feature.folder.domain.Folder;

// Callback that forwards its argument to the view model handler selected by kind.
public final class ArchiveViewModelCallback implements Function1 {
  public final int kind;

  public final ArchiveViewModel model;

  public ArchiveViewModelCallback(ArchiveViewModel model, int kind) {
    this.kind = kind;
    this.model = model;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object value) {
    int kind = this.kind;
    ArchiveViewModel model = this.model;
    // Several kinds share an argument type, so a wrong kind is not caught by a cast: kind 5 and
    // kind 8 both accept a Folder but call different handlers. Any kind above 8 or below 0 lands
    // on onFolderUpdated.
    switch (kind) {
      case 0:
          Folder it0 = (Folder) value;
          return ArchiveViewModel.onFolderLoaded(model, it0);
      case 1:
          Pair folderPair = (Pair) value;
          return ArchiveViewModel.onPairLoaded(model, folderPair);
      case 2:
          Throwable it1 = (Throwable) value;
          return ArchiveViewModel.onLoadError(model, it1);
      case 3:
          AssetDownloadTask task = (AssetDownloadTask) value;
          return ArchiveViewModel.onDownloadTaskUpdated(model, task);
      case 4:
          Throwable it2 = (Throwable) value;
          return ArchiveViewModel.onDownloadError(model, it2);
      case 5:
          Folder folder = (Folder) value;
          return ArchiveViewModel.onFolderChanged(model, folder);
      case 6:
          Folder it3 = (Folder) value;
          return ArchiveViewModel.onFolderFetched(model, it3);
      case 7:
          Throwable it4 = (Throwable) value;
          return ArchiveViewModel.onFetchError(model, it4);
      case 8:
          Folder folder2 = (Folder) value;
          return ArchiveViewModel.onFolderReceived(model, folder2);
      default:
          Folder data = (Folder) value;
          return ArchiveViewModel.onFolderUpdated(model, data);
    }
  }
}
