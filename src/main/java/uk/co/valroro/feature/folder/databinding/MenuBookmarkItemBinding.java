/*
 * Binds the bookmark menu layout by finding its check box and loading spinner and keeping them
 * with the layout's root frame. Both inflate overloads build the layout and pass its root to bind,
 * which looks up each child by id in turn. The first child not found ends the lookup with an
 * exception naming that id. The root must be a FrameLayout, because bind casts it to one.
 */
package uk.co.valroro.feature.folder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.folder.AppResources;
import uk.co.valroro.feature.folder.ui.main.BookmarkLoadingView;

/**
 * Binds the bookmark action view of the folder toolbar: the bookmark check box and the spinner
 * shown while the bookmark state loads.
 */
public final class MenuBookmarkItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox bookmarkCheckBox;

  @NonNull
  public final BookmarkLoadingView bookmarkLoadingView;

  private MenuBookmarkItemBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox bookmarkCheckBox, @NonNull BookmarkLoadingView bookmarkLoadingView) {
    this.rootView = rootView;
    this.bookmarkCheckBox = bookmarkCheckBox;
    this.bookmarkLoadingView = bookmarkLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added to the parent afterwards,
    // so that root is the inflated layout itself and not the parent that the three-argument
    // inflate would return when attaching.
    View root = inflater.inflate(AppResources.layout.menu_bookmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBookmarkItemBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and only a complete set of
    // views reaches the return.
    missingId: {
      id = AppResources.id.bookmarkCheckBox;
      CheckBox bookmarkCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkCheckBox == null) {
        break missingId;
      }

      id = AppResources.id.bookmarkLoadingView;
      BookmarkLoadingView bookmarkLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLoadingView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new MenuBookmarkItemBinding((FrameLayout) rootView, bookmarkCheckBox,
          bookmarkLoadingView);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
