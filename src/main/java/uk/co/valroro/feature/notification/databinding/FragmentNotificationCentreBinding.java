/*
 * Ties the notification centre screen layout to typed view references. inflate always inflates
 * without attaching, adds the root to the parent itself when asked, and hands the root to bind.
 * bind looks up each required child by id in a fixed order and stops at the first one that is
 * missing. It then throws, naming that id. The root must be a CoordinatorLayout.
 */
package uk.co.valroro.feature.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.valroro.feature.notification.R;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;

public final class FragmentNotificationCentreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarBannerAnchorLayout appBarBannerAnchor;

  @NonNull
  public final BottomBannerAnchorLayout bottomBannerAnchor;

  /**
   * This is the same object as rootView, exposed publicly because the layout root is itself one of
   * the bound views.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentNotificationCentreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarBannerAnchorLayout appBarBannerAnchor,
      @NonNull BottomBannerAnchorLayout bottomBannerAnchor,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appBarBannerAnchor = appBarBannerAnchor;
    this.bottomBannerAnchor = bottomBannerAnchor;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationCentreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build layout params suited to that parent while still
   * deferring the attach. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FragmentNotificationCentreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_centre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationCentreBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below. Only a
    // full set of views reaches the constructor.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appBarBannerAnchor;
      AppBarBannerAnchorLayout appBarBannerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (appBarBannerAnchor == null) {
        break missingId;
      }

      id = R.id.bottomBannerAnchor;
      BottomBannerAnchorLayout bottomBannerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerAnchor == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another type fails here with a
      // ClassCastException, before the remaining lookups run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentNotificationCentreBinding((CoordinatorLayout) rootView, appBarLayout,
          appBarBannerAnchor, bottomBannerAnchor, coordinatorLayout, recyclerView,
          swipeRefreshLayout, toolbar);
    }
    // getResourceName gives the full resource name. For example, if recyclerView is absent, the
    // message ends with that id's package, type and entry name. When several views are missing,
    // only the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
