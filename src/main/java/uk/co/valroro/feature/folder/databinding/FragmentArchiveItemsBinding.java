/*
 * Connects the archive folder layout to typed fields, so callers reach its progress bar, list and
 * toolbar without looking them up. A binding comes either from inflating the layout, optionally
 * attaching it to a parent, or from binding a view that is already inflated. Both paths end in
 * bind, which finds each child by id and throws at once if any child is absent.
 */
package uk.co.valroro.feature.folder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import uk.co.valroro.feature.folder.AppResources;

/**
 * Binds the archive folder screen: a toolbar over the list, with a progress bar on top of it.
 */
public final class FragmentArchiveItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentArchiveItemsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added afterwards, so its layout params
    // still come from parent; when attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(AppResources.layout.fragment_archive_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveItemsBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the search, and its resource name goes into the exception.
    missingId: {
      id = AppResources.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root view of another type throws ClassCastException
      // here.
      return new FragmentArchiveItemsBinding((LinearLayout) rootView, progressBar, recyclerView,
          toolbar);
    }
    // This is reached only through a break, with id set to the view that was missing; for example,
    // id is recyclerView's when the progress bar was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
