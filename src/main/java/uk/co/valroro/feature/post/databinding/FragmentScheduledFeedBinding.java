/*
 * Wraps the scheduled-posts screen's inflated views and exposes the toolbar, the recycler and the
 * root refresh layout as typed fields. Inflation and lookup are split: the inflate overloads build
 * and optionally attach the tree, then bind finds the children and constructs the instance. A tree
 * missing either child yields an exception instead of a binding.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of layout fragment_scheduled_feed: the account's scheduled posts. The root is the
 * SwipeRefreshLayout itself, which is also exposed as swipeRefresh.
 */
public final class FragmentScheduledFeedBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView wallListViewRecycler;

  private FragmentScheduledFeedBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull RecyclerView wallListViewRecycler) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.wallListViewRecycler = wallListViewRecycler;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is built detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so parent serves only for layout params. The addView
    // that follows attaches the root when requested and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.fragment_scheduled_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledFeedBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so a break leaves it naming the absent view.
    int id;
    // Any null lookup breaks to the throw after this block. With the toolbar present and the
    // recycler absent, the message names R.id.wallListViewRecycler.
    missingId: {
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

      // The root is obtained by cast because findChildViewById looks only at descendants. A root
      // that is not a SwipeRefreshLayout throws ClassCastException here.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;
      return new FragmentScheduledFeedBinding(swipeRefresh, swipeRefresh, toolbar,
          wallListViewRecycler);
    }
    // Runs only after a break and converts the failing id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
