/*
 * Defers a bookmark change until call() runs: the stored bookmark and toggle helper are passed to
 * a static remove or add method picked by key, and that method's result is returned.
 */
package R;

import java.util.concurrent.Callable;

import uk.co.valroro.feature.bookmark.data.NetworkToggleBookmark;
import uk.co.valroro.feature.bookmark.domain.Bookmark;

public final class BookmarkToggleCallable implements Callable {
  public final int key;
  public final Bookmark bookmark;
  public final NetworkToggleBookmark toggle;



  public BookmarkToggleCallable(Bookmark bookmark, NetworkToggleBookmark toggle, int key) {
    this.key = key;
    this.bookmark = bookmark;
    this.toggle = toggle;
  }

  @Override
  public final Object call() {
    // key selects which toggle call runs
    switch (key) {
      case 0:
        return NetworkToggleBookmark.removeBookmark(bookmark, toggle);
      // Every key other than 0 adds the bookmark.
      default:
        return NetworkToggleBookmark.addBookmark(bookmark, toggle);
    }
  }
}
