/*
 * Binds the info-members layout, rooted at a CoordinatorLayout, to an app bar, a
 * DiscipleRecyclerView, a SwipeRefreshLayout and an AppToolbar. inflate creates the tree and
 * passes its root to bind. bind finds the four children by id and throws a NullPointerException
 * naming the first one not found. Here refreshLayout is a child found by id, not the root.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.valroro.feature.member.MemberResourceIds;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.view.DiscipleRecyclerView;

public final class FragmentInfoMembersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up through the membersAppBarLayout id rather than appBarLayout.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final DiscipleRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Looked up through the membersToolbar id rather than toolbar.
   */
  @NonNull
  public final AppToolbar toolbar;

  private FragmentInfoMembersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull DiscipleRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MemberResourceIds.layout.fragment_info_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoMembersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = MemberResourceIds.id.membersAppBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = MemberResourceIds.id.recyclerView;
      DiscipleRecyclerView recyclerView = (DiscipleRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is a descendant here, so it gets the same lookup and null check as the
      // other children.
      id = MemberResourceIds.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = MemberResourceIds.id.membersToolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentInfoMembersBinding((CoordinatorLayout) rootView, appBarLayout,
          recyclerView, refreshLayout, toolbar);
    }
    // Reached only after a break, when id holds the lookup that came back null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
