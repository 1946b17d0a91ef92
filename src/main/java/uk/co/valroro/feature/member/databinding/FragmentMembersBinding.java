/*
 * Binds the fragment_members layout: a FrameLayout root holding a swipe-to-refresh container, the
 * members list, a progress bar and an empty-state text. inflate creates the view tree and passes
 * it to bind. bind checks that all four views are present and fails with the name of the first one
 * that is missing.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.member.R;

/**
 * This class contains a "strong" reference to views with ids.
 */
public final class FragmentMembersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView emptyText;

  private FragmentMembersBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView membersList,
      @NonNull ProgressBar progress, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.membersList = membersList;
    this.progress = progress;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root get layout params that fit it even when not attached.
    // Setting attachToParent to true with no parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembersBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each one ends the block as soon as a view is absent. id
    // then still holds the absent view's id for the message below.
    missingId: {
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.members_list;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so the layout's outermost element must be a FrameLayout.
      return new FragmentMembersBinding((FrameLayout) rootView, swipeRefresh, membersList,
          progress, emptyText);
    }
    // The resource name puts a readable id in the thrown message rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
