/*
 * Gives typed access to the views of the members filters screen. inflate turns the layout into a
 * view tree and hands its root to bind. bind looks up each required child by resource id and stops
 * at the first one that is absent. The root must itself be a CoordinatorLayout, because bind casts
 * it and exposes it twice: as the private root and as the public coordinatorLayout field.
 * Instances come only from bind, so every public field holds a non-null view from the same tree.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.valroro.feature.member.MemberResourceIds;
import uk.co.valroro.lib.design.appbar.AppToolbar;

public final class ActivityMembersFiltersBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final RelativeLayout filtersContainer;

  private ActivityMembersFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView headerText,
      @NonNull LinearLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView emptyText,
      @NonNull AppToolbar toolbar, @NonNull RelativeLayout filtersContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
    this.filtersContainer = filtersContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMembersFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembersFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and the attach is done by hand below. This way bind always
    // receives the layout's own root, never the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(MemberResourceIds.layout.activity_members_filters, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembersFiltersBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the exception after the labelled block can name the view
    // that was missing.
    int id;
    // Any failed lookup breaks out of this block, so only a complete set of views reaches the
    // return inside it.
    missingId: {
      id = MemberResourceIds.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = MemberResourceIds.id.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = MemberResourceIds.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root serves as coordinatorLayout without a lookup or null check; the cast throws
      // ClassCastException if the root is some other type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = MemberResourceIds.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = MemberResourceIds.id.filtersContainer;
      RelativeLayout filtersContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (filtersContainer == null) {
        break missingId;
      }

      return new ActivityMembersFiltersBinding((CoordinatorLayout) rootView, appBarLayout,
          headerText, contentLayout, scrollView, coordinatorLayout, emptyText, toolbar,
          filtersContainer);
    }
    // Reached only through a break. getResourceName turns the last id tried into a package:id/name
    // string, so a missing toolbar is reported under the toolbar id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
