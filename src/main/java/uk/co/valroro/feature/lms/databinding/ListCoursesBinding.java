/*
 * Gives typed access to the course list layout. The inflate methods inflate it and pass the root
 * to bind, which finds the RecyclerView by id and builds the binding, or throws if the view is
 * absent.
 */
package uk.co.valroro.feature.lms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.lms.R;

/**
 * Binds the list_courses layout: a FrameLayout root holding the course RecyclerView.
 */
public final class ListCoursesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ListCoursesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being added; attaching is done by hand
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCoursesBinding bind(@NonNull View rootView) {
    int id = R.id.recycler_view;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    // A missing recycler_view leads to the NullPointerException below naming that id, and a root
    // that is not a FrameLayout makes the cast throw ClassCastException.
    if (recyclerView != null) {
      return new ListCoursesBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
