/*
 * Inflates the chat members screen and keeps typed references to its root CoordinatorLayout and
 * five children: the app bar, two banner anchors, a RecyclerView and the toolbar. Callers either
 * use inflate, which inflates unattached, optionally adds the root to the parent and hands it to
 * bind, or call bind directly on a view already inflated from the same layout. bind checks the ids
 * in a fixed order and reports only the first missing one.
 */
package uk.co.valroro.feature.message.databinding;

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

import uk.co.valroro.feature.message.R;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;

/**
 * This class contains a "strong" reference to views with ids.
 */
public final class FragmentChatMembersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarBannerAnchorLayout appBarBannerAnchor;

  @NonNull
  public final BottomBannerAnchorLayout bottomBannerAnchor;

  /**
   * Bound from R.id.messageList, the same id the conversations binding uses for its
   * DiscipleRecyclerView, so both layouts declare a view with that id.
   */
  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentChatMembersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarBannerAnchorLayout appBarBannerAnchor,
      @NonNull BottomBannerAnchorLayout bottomBannerAnchor, @NonNull RecyclerView messageList,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appBarBannerAnchor = appBarBannerAnchor;
    this.bottomBannerAnchor = bottomBannerAnchor;
    this.messageList = messageList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and returns the root itself; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragmentChatMembers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMembersBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id set to the failing id. For example, if
    // appBarLayout and appBarBannerAnchor are found but bottomBannerAnchor is not, the error names
    // R.id.bottomBannerAnchor and toolbar is never looked up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appBarBannerAnchor;
      AppBarBannerAnchorLayout appBarBannerAnchor =
          (AppBarBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarBannerAnchor == null) {
        break missingId;
      }

      id = R.id.bottomBannerAnchor;
      BottomBannerAnchorLayout bottomBannerAnchor =
          (BottomBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerAnchor == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentChatMembersBinding((CoordinatorLayout) rootView, appBarLayout,
          appBarBannerAnchor, bottomBannerAnchor, messageList, toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the message; this line is
    // reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
