/*
 * Finds the views of the profile feed layout and keeps them as typed fields, so a fragment can
 * reach them without lookups. inflate turns the layout into views and hands them to bind. bind
 * looks up each required child by id, checks that it exists, and then passes all of them to the
 * private constructor. The root must be a CoordinatorLayout, and getRoot returns it. Any absent
 * required view makes bind throw, naming its resource id.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.co.valroro.feature.post.R;
import uk.co.valroro.feature.post.ui.widgets.account.BadgesSectionWidget;
import uk.co.valroro.feature.post.ui.widgets.account.CustomFieldsWidget;
import uk.co.valroro.lib.design.member.MemberAvatarView;
import uk.co.valroro.lib.design.member.ProfileHeaderNumbers;

/**
 * Holds the views of layout fragment_account_feed: the signed-in user's own profile feed.
 */
public final class FragmentAccountFeedBinding implements ViewBinding {
  /**
   * Not a looked-up child: this is the view bind was given, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up as a child of the root, unlike in the friend feed binding, where it is the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppBarLayout accountAppBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MemberAvatarView accountAvatar;

  @NonNull
  public final ProgressBar imageProgressBar;

  @NonNull
  public final ImageView avatarEditButton;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final ProfileHeaderNumbers profileHeaderNumbers;

  @NonNull
  public final BadgesSectionWidget badgesSectionWidget;

  @NonNull
  public final CustomFieldsWidget customFieldsWidget;

  @NonNull
  public final TextView bookmarksSeeAll;

  @NonNull
  public final RecyclerView bookmarksRecycler;

  /**
   * Separate from bookmarksRecycler; both must exist in the layout.
   */
  @NonNull
  public final RecyclerView wallListViewRecycler;

  @NonNull
  public final FloatingActionButton floatingButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentAccountFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull AppBarLayout accountAppBar,
      @NonNull Toolbar toolbar,
      @NonNull MemberAvatarView accountAvatar,
      @NonNull ProgressBar imageProgressBar,
      @NonNull ImageView avatarEditButton,
      @NonNull TextView accountName,
      @NonNull ProfileHeaderNumbers profileHeaderNumbers,
      @NonNull BadgesSectionWidget badgesSectionWidget,
      @NonNull CustomFieldsWidget customFieldsWidget,
      @NonNull TextView bookmarksSeeAll,
      @NonNull RecyclerView bookmarksRecycler,
      @NonNull RecyclerView wallListViewRecycler,
      @NonNull FloatingActionButton floatingButton) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.accountAppBar = accountAppBar;
    this.toolbar = toolbar;
    this.accountAvatar = accountAvatar;
    this.imageProgressBar = imageProgressBar;
    this.avatarEditButton = avatarEditButton;
    this.accountName = accountName;
    this.profileHeaderNumbers = profileHeaderNumbers;
    this.badgesSectionWidget = badgesSectionWidget;
    this.customFieldsWidget = customFieldsWidget;
    this.bookmarksSeeAll = bookmarksSeeAll;
    this.bookmarksRecycler = bookmarksRecycler;
    this.wallListViewRecycler = wallListViewRecycler;
    this.floatingButton = floatingButton;
  }

  /**
   * Returns the same root that was passed to bind, narrowed to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes of the layout's root are not applied and
   * nothing is attached.
   */
  @NonNull
  public static FragmentAccountFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout as the return value. With true, LayoutInflater would
    // return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_account_feed, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated layout whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountFeedBinding bind(@NonNull View rootView) {
    // id holds the resource being checked, so the failure path can report which one was missing.
    int id;
    // Checks run in field order, so if two views are missing, only the first is named in the
    // exception.
    id = R.id.swipeRefresh;
    // findChildViewById searches the root's descendants, not the root itself. Its generic result
    // is cast to the declared type, so a view of another class under this id throws
    // ClassCastException.
    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
    if (swipeRefresh == null) {
      // missing always throws; the return only lets each check end the method with a value of the
      // right type.
      return missing(rootView, id);
    }

    id = R.id.accountAppBar;
    AppBarLayout accountAppBar = ViewBindings.findChildViewById(rootView, id);
    if (accountAppBar == null) {
      return missing(rootView, id);
    }

    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      return missing(rootView, id);
    }

    id = R.id.accountAvatar;
    MemberAvatarView accountAvatar = ViewBindings.findChildViewById(rootView, id);
    if (accountAvatar == null) {
      return missing(rootView, id);
    }

    id = R.id.imageProgressBar;
    ProgressBar imageProgressBar = ViewBindings.findChildViewById(rootView, id);
    if (imageProgressBar == null) {
      return missing(rootView, id);
    }

    id = R.id.avatarEditButton;
    ImageView avatarEditButton = ViewBindings.findChildViewById(rootView, id);
    if (avatarEditButton == null) {
      return missing(rootView, id);
    }

    id = R.id.accountName;
    TextView accountName = ViewBindings.findChildViewById(rootView, id);
    if (accountName == null) {
      return missing(rootView, id);
    }

    id = R.id.profileHeaderNumbers;
    ProfileHeaderNumbers profileHeaderNumbers = ViewBindings.findChildViewById(rootView, id);
    if (profileHeaderNumbers == null) {
      return missing(rootView, id);
    }

    id = R.id.badgesSectionWidget;
    BadgesSectionWidget badgesSectionWidget = ViewBindings.findChildViewById(rootView, id);
    if (badgesSectionWidget == null) {
      return missing(rootView, id);
    }

    id = R.id.customFieldsWidget;
    CustomFieldsWidget customFieldsWidget = ViewBindings.findChildViewById(rootView, id);
    if (customFieldsWidget == null) {
      return missing(rootView, id);
    }

    id = R.id.bookmarksSeeAll;
    TextView bookmarksSeeAll = ViewBindings.findChildViewById(rootView, id);
    if (bookmarksSeeAll == null) {
      return missing(rootView, id);
    }

    id = R.id.bookmarksRecycler;
    RecyclerView bookmarksRecycler = ViewBindings.findChildViewById(rootView, id);
    if (bookmarksRecycler == null) {
      return missing(rootView, id);
    }

    id = R.id.wallListViewRecycler;
    RecyclerView wallListViewRecycler = ViewBindings.findChildViewById(rootView, id);
    if (wallListViewRecycler == null) {
      return missing(rootView, id);
    }

    id = R.id.floatingButton;
    FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
    if (floatingButton == null) {
      return missing(rootView, id);
    }

    // Reached only when every lookup succeeded. The cast throws ClassCastException if the root is
    // not a CoordinatorLayout.
    return new FragmentAccountFeedBinding((CoordinatorLayout) rootView, swipeRefresh, accountAppBar, toolbar, accountAvatar, imageProgressBar, avatarEditButton, accountName, profileHeaderNumbers, badgesSectionWidget, customFieldsWidget, bookmarksSeeAll, bookmarksRecycler, wallListViewRecycler, floatingButton);
  }

  /**
   * getResourceName yields the full package:type/entry name, so a package p with id accountName
   * gives p:id/accountName.
   */
  private static FragmentAccountFeedBinding missing(View rootView, int id) {
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
