/*
 * Binds the licenses list screen. It inflates that layout, finds the app bar, the two banner
 * anchors, the recycler view and the toolbar by id, and exposes them as final fields next to the
 * CoordinatorLayout root. Both inflate paths end in bind, so every path runs the same lookup, and
 * a layout missing any of the five views fails there rather than later when a field is read.
 */
package uk.co.valroro.feature.licenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.valroro.feature.licenses.R;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;

public final class FragmentLicensesListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarBannerAnchorLayout appBarBannerAnchor;

  @NonNull
  public final BottomBannerAnchorLayout bottomBannerAnchor;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentLicensesListBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarBannerAnchorLayout appBarBannerAnchor,
      @NonNull BottomBannerAnchorLayout bottomBannerAnchor, @NonNull RecyclerView recyclerView,
      @NonNull AppToolbar toolbar) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.appBarBannerAnchor = appBarBannerAnchor;
    this.bottomBannerAnchor = bottomBannerAnchor;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLicensesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not resolved against any
    // container.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentLicensesListBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching stays
    // false, so the call returns the inflated root that bind needs rather than the parent, and
    // addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.layoutLicensesList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicensesListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id to id before searching, so a break leaves id naming the first view
    // not found. For example, if the recycler view is absent, the first three lookups succeed, id
    // holds R.id.recyclerViewId and the toolbar is never searched.
    missingId: {
      id = R.id.appBarLayoutId;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appBarBannerAnchorId;
      AppBarBannerAnchorLayout appBarBannerAnchor = (AppBarBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarBannerAnchor == null) {
        break missingId;
      }

      id = R.id.bottomBannerAnchorId;
      BottomBannerAnchorLayout bottomBannerAnchor = (BottomBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerAnchor == null) {
        break missingId;
      }

      id = R.id.recyclerViewId;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarId;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root itself must be a
      // CoordinatorLayout or this cast throws.
      return new FragmentLicensesListBinding((CoordinatorLayout) rootView, appBarLayout,
          appBarBannerAnchor, bottomBannerAnchor, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
