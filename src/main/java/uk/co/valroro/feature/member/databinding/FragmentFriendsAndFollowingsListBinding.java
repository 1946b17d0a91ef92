/*
 * Binds the friends-and-followings list layout. Its root is a SwipeRefreshLayout holding two
 * buttons, a content container, a progress bar, a RecyclerView and an empty-state text. inflate
 * produces the tree, and bind resolves each child by id in a fixed order, throwing with the
 * resource name of the first one absent. The root is exposed twice, as getRoot() and as
 * refreshLayout, and the two always refer to the same object.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class FragmentFriendsAndFollowingsListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * Filled from the listContentLayout id, not from an id named contentLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Filled from the listEmptyText id.
   */
  @NonNull
  public final TextView emptyText;

  private FragmentFriendsAndFollowingsListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsAndFollowingsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsAndFollowingsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so bind always gets the inflated root and never the
    // parent.
    View root = inflater.inflate(MemberResourceIds.layout.fragment_friends_and_followings_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsAndFollowingsListBinding bind(@NonNull View rootView) {
    // Holds the id being tried; after a break it names the missing view in the exception.
    int id;
    missingId: {
      id = MemberResourceIds.id.firstButton;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = MemberResourceIds.id.secondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The field is called contentLayout but the layout id is listContentLayout. Renaming the id
      // in the layout alone makes this lookup return null, and bind then throws.
      id = MemberResourceIds.id.listContentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = MemberResourceIds.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = MemberResourceIds.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // refreshLayout is the root itself rather than a child, so this cast cannot yield null. It
      // throws ClassCastException only for a root of another type.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = MemberResourceIds.id.listEmptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new FragmentFriendsAndFollowingsListBinding((SwipeRefreshLayout) rootView,
          firstButton, secondButton, contentLayout, progressBar, recyclerView, refreshLayout,
          emptyText);
    }
    // Only reachable by break; id still holds the lookup that failed, for example listEmptyText if
    // only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
