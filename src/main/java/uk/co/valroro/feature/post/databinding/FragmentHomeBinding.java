/*
 * Gives typed access to the home screen's view tree. The root is a CoordinatorLayout holding a
 * pull-to-refresh container, a toolbar, a recycler and a floating action button. The inflate
 * overloads build the tree from layout k and pass it to bind. bind searches for the four children
 * in a fixed order and either returns a binding or throws for the first id it cannot resolve.
 * Unlike the feed bindings, here the refresh layout is a child found by id, not the root.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of the home screen layout: toolbar, the list of sections, pull-to-refresh and the create-post button.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView wallListViewRecycler;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton floatingButton, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar, @NonNull RecyclerView wallListViewRecycler) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.wallListViewRecycler = wallListViewRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout k is inflated with attach false, so parent only contributes layout params. The
    // explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw after the block reports the id that failed.
    int id;
    // Lookups run floatingButton, swipeRefresh, toolbar, then wallListViewRecycler. A break at any
    // step skips the rest, so only the first missing id is reported even when several are absent.
    missingId: {
      id = R.id.floatingButton;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      // The refresh layout sits below the root here, so it needs its own lookup and its own
      // missing-id check.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wallListViewRecycler;
      RecyclerView wallListViewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (wallListViewRecycler == null) {
        break missingId;
      }

      // Only the root is cast. If the layout's top view is not a CoordinatorLayout, this throws
      // ClassCastException rather than the missing-view error.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, floatingButton, swipeRefresh, toolbar, wallListViewRecycler);
    }
    // Reached only through a break; it resolves the failing integer id into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
