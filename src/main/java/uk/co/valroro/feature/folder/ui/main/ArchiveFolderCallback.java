/*
 * Adapts one Kotlin single-argument function type to five ArchiveFolderFragment handlers, so a
 * single class can serve as the callback for results, page refreshes, download removals and
 * bookmark events. The constructor fixes the fragment and a kind code, and each invoke casts its
 * argument to the type that branch expects before handing both to the static handler.
 */
package uk.co.valroro.feature.folder.ui.main;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.bookmark.ui.BookmarkViewModel;

// Callback that forwards its argument to the fragment handler selected by kind.
public final class ArchiveFolderCallback implements Function1 {
  /**
   * Codes 0 to 3 pick a branch; any other value, negative ones included, reaches the
   * bookmark-loaded branch.
   */
  public final int kind;

  public final ArchiveFolderFragment fragment;

  public ArchiveFolderCallback(ArchiveFolderFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object value) {
    int kind = this.kind;
    ArchiveFolderFragment fragment = this.fragment;
    switch (kind) {
      case 0:
          // A value of another type throws ClassCastException at the cast; null passes the cast
          // and reaches the handler as null.
          Result it0 = (Result) value;
          return ArchiveFolderFragment.handleResult(fragment, it0);
      case 1:
          ArchiveViewModel.OnRefreshPage onRefreshPage = (ArchiveViewModel.OnRefreshPage) value;
          return ArchiveFolderFragment.handleRefreshPage(fragment, onRefreshPage);
      case 2:
          ArchiveViewModel.OnRemoveDownload onRemoveDownload = (ArchiveViewModel.OnRemoveDownload) value;
          return ArchiveFolderFragment.handleRemoveDownload(fragment, onRemoveDownload);
      case 3:
          BookmarkViewModel.OnBookmarked onBookmarked = (BookmarkViewModel.OnBookmarked) value;
          return ArchiveFolderFragment.handleBookmarked(fragment, onBookmarked);
      default:
          BookmarkViewModel.OnBookmarkLoaded onBookmarkLoaded = (BookmarkViewModel.OnBookmarkLoaded) value;
          return ArchiveFolderFragment.handleBookmarkLoaded(fragment, onBookmarkLoaded);
    }
  }
}
