/*
 * Binds the views of one profile layout to typed fields for direct access. inflate builds the
 * layout and passes it to bind. bind fetches every required child by id in field order and stops
 * at the first absent one with an exception that names it; otherwise it passes all the views to
 * the private constructor. Because findChildViewById skips the root, swipeRefresh is never looked
 * up. Five action buttons each come with a LoadingButtonOverlay that is bound right before it.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import uk.co.valroro.feature.post.R;
import uk.co.valroro.feature.post.ui.accountfeed.LoadingButtonOverlay;
import uk.co.valroro.feature.post.ui.widgets.account.BadgesSectionWidget;
import uk.co.valroro.feature.post.ui.widgets.account.CustomFieldsWidget;
import uk.co.valroro.lib.design.member.MemberAvatarView;
import uk.co.valroro.lib.design.member.ProfileHeaderNumbers;

/**
 * Holds the views of layout h: another member's profile feed. The root is the SwipeRefreshLayout
 * itself, which is also exposed as swipeRefresh.
 */
public final class FragmentFriendFeedBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout, so getRoot needs no cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Not looked up in bind; it is set from the constructor's rootView argument, so it can never
   * differ from getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppBarLayout accountAppBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final MemberAvatarView avatar;

  @NonNull
  public final TextView nameText;

  /**
   * Same view class and id name as in the account feed binding, but looked up in this layout.
   */
  @NonNull
  public final ProfileHeaderNumbers profileHeaderNumbers;

  /**
   * Each overlay field precedes its MaterialButton, and bind checks them in that same order.
   */
  @NonNull
  public final LoadingButtonOverlay buttonAcceptRequestOverlay;

  @NonNull
  public final MaterialButton buttonAcceptRequest;

  @NonNull
  public final LoadingButtonOverlay buttonIgnoreRequestOverlay;

  @NonNull
  public final MaterialButton buttonIgnoreRequest;

  @NonNull
  public final LoadingButtonOverlay buttonAddAsFriendOverlay;

  @NonNull
  public final MaterialButton buttonAddAsFriend;

  @NonNull
  public final LoadingButtonOverlay buttonCancelRequestOverlay;

  @NonNull
  public final MaterialButton buttonCancelRequest;

  @NonNull
  public final LoadingButtonOverlay buttonFollowOverlay;

  @NonNull
  public final MaterialButton buttonFollow;

  @NonNull
  public final TextView labelSendMessage;

  @NonNull
  public final BadgesSectionWidget badgesSectionWidget;

  @NonNull
  public final CustomFieldsWidget customFieldsWidget;

  /**
   * The only RecyclerView here; this layout has no bookmarks list.
   */
  @NonNull
  public final RecyclerView wallListViewRecycler;

  /**
   * Takes one argument fewer than there are view fields, because swipeRefresh has no parameter of
   * its own.
   */
  private FragmentFriendFeedBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout accountAppBar,
      @NonNull Toolbar toolbar,
      @NonNull ImageView menuButton,
      @NonNull MemberAvatarView avatar,
      @NonNull TextView nameText,
      @NonNull ProfileHeaderNumbers profileHeaderNumbers,
      @NonNull LoadingButtonOverlay buttonAcceptRequestOverlay,
      @NonNull MaterialButton buttonAcceptRequest,
      @NonNull LoadingButtonOverlay buttonIgnoreRequestOverlay,
      @NonNull MaterialButton buttonIgnoreRequest,
      @NonNull LoadingButtonOverlay buttonAddAsFriendOverlay,
      @NonNull MaterialButton buttonAddAsFriend,
      @NonNull LoadingButtonOverlay buttonCancelRequestOverlay,
      @NonNull MaterialButton buttonCancelRequest,
      @NonNull LoadingButtonOverlay buttonFollowOverlay,
      @NonNull MaterialButton buttonFollow,
      @NonNull TextView labelSendMessage,
      @NonNull BadgesSectionWidget badgesSectionWidget,
      @NonNull CustomFieldsWidget customFieldsWidget,
      @NonNull RecyclerView wallListViewRecycler) {
    // Stores the given views as is, with no checks here, since bind has already found each one.
    this.rootView = rootView;
    // swipeRefresh is filled from rootView. If the layout's root were another view type, the cast
    // in bind would throw before this line runs.
    this.swipeRefresh = rootView;
    this.accountAppBar = accountAppBar;
    this.toolbar = toolbar;
    this.menuButton = menuButton;
    this.avatar = avatar;
    this.nameText = nameText;
    this.profileHeaderNumbers = profileHeaderNumbers;
    this.buttonAcceptRequestOverlay = buttonAcceptRequestOverlay;
    this.buttonAcceptRequest = buttonAcceptRequest;
    this.buttonIgnoreRequestOverlay = buttonIgnoreRequestOverlay;
    this.buttonIgnoreRequest = buttonIgnoreRequest;
    this.buttonAddAsFriendOverlay = buttonAddAsFriendOverlay;
    this.buttonAddAsFriend = buttonAddAsFriend;
    this.buttonCancelRequestOverlay = buttonCancelRequestOverlay;
    this.buttonCancelRequest = buttonCancelRequest;
    this.buttonFollowOverlay = buttonFollowOverlay;
    this.buttonFollow = buttonFollow;
    this.labelSendMessage = labelSendMessage;
    this.badgesSectionWidget = badgesSectionWidget;
    this.customFieldsWidget = customFieldsWidget;
    this.wallListViewRecycler = wallListViewRecycler;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes are ignored and nothing is
   * attached.
   */
  @NonNull
  public static FragmentFriendFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: false keeps the inflated root as the return value, since
    // LayoutInflater returns the parent when attaching.
    View root = inflater.inflate(R.layout.h, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated layout, attached or not.
    return bind(root);
  }

  @NonNull
  public static FragmentFriendFeedBinding bind(@NonNull View rootView) {
    // Lookups run in field order. The first absent id ends bind with an exception naming it, and
    // later ids are not checked.
    int id;
    id = R.id.accountAppBar;
    // findChildViewById searches descendants only, and its generic result is cast on assignment,
    // so a view of another class with this id throws ClassCastException here.
    AppBarLayout accountAppBar = ViewBindings.findChildViewById(rootView, id);
    if (accountAppBar == null) {
      // missing always throws; returning its result lets each check end the method in one
      // statement.
      return missing(rootView, id);
    }

    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      return missing(rootView, id);
    }

    // menuButton is bound as an ImageView, so any ImageView subclass with this id passes.
    id = R.id.menuButton;
    ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
    if (menuButton == null) {
      return missing(rootView, id);
    }

    id = R.id.avatar;
    MemberAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
    if (avatar == null) {
      return missing(rootView, id);
    }

    id = R.id.nameText;
    TextView nameText = ViewBindings.findChildViewById(rootView, id);
    if (nameText == null) {
      return missing(rootView, id);
    }

    id = R.id.profileHeaderNumbers;
    ProfileHeaderNumbers profileHeaderNumbers = ViewBindings.findChildViewById(rootView, id);
    if (profileHeaderNumbers == null) {
      return missing(rootView, id);
    }

    // The overlay and its button are separate views with separate ids, and both must be present.
    id = R.id.buttonAcceptRequestOverlay;
    LoadingButtonOverlay buttonAcceptRequestOverlay = ViewBindings.findChildViewById(rootView, id);
    if (buttonAcceptRequestOverlay == null) {
      return missing(rootView, id);
    }

    id = R.id.buttonAcceptRequest;
    MaterialButton buttonAcceptRequest = ViewBindings.findChildViewById(rootView, id);
    if (buttonAcceptRequest == null) {
      return missing(rootView, id);
    }

    id = R.id.buttonIgnoreRequestOverlay;
    LoadingButtonOverlay buttonIgnoreRequestOverlay = ViewBindings.findChildViewById(rootView, id);
    if (buttonIgnoreRequestOverlay == null) {
      return missing(rootView, id);
    }

    id = R.id.buttonIgnoreRequest;
    MaterialButton buttonIgnoreRequest = ViewBindings.findChildViewById(rootView, id);
    if (buttonIgnoreRequest == null) {
      return missing(rootView, id);
    }

    id = R.id.buttonAddAsFriendOverlay;
    LoadingButtonOverlay buttonAddAsFriendOverlay = ViewBindings.findChildViewById(rootView, id);
    if (buttonAddAsFriendOverlay == null) {
      return missing(rootView, id);
    }

    id = R.id.buttonAddAsFriend;
    MaterialButton buttonAddAsFriend = ViewBindings.findChildViewById(rootView, id);
    if (buttonAddAsFriend == null) {
      return missing(rootView, id);
    }

    id = R.id.buttonCancelRequestOverlay;
    LoadingButtonOverlay buttonCancelRequestOverlay = ViewBindings.findChildViewById(rootView, id);
    if (buttonCancelRequestOverlay == null) {
      return missing(rootView, id);
    }

    id = R.id.buttonCancelRequest;
    MaterialButton buttonCancelRequest = ViewBindings.findChildViewById(rootView, id);
    if (buttonCancelRequest == null) {
      return missing(rootView, id);
    }

    id = R.id.buttonFollowOverlay;
    LoadingButtonOverlay buttonFollowOverlay = ViewBindings.findChildViewById(rootView, id);
    if (buttonFollowOverlay == null) {
      return missing(rootView, id);
    }

    id = R.id.buttonFollow;
    MaterialButton buttonFollow = ViewBindings.findChildViewById(rootView, id);
    if (buttonFollow == null) {
      return missing(rootView, id);
    }

    // labelSendMessage is a TextView, not a button, and has no overlay.
    id = R.id.labelSendMessage;
    TextView labelSendMessage = ViewBindings.findChildViewById(rootView, id);
    if (labelSendMessage == null) {
      return missing(rootView, id);
    }

    // The badge and custom field widgets come after the button group, matching the field order.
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

    // The last lookup; if it succeeds, every required view has been found.
    id = R.id.wallListViewRecycler;
    RecyclerView wallListViewRecycler = ViewBindings.findChildViewById(rootView, id);
    if (wallListViewRecycler == null) {
      return missing(rootView, id);
    }

    // Casts the root to SwipeRefreshLayout. Any other root type throws ClassCastException, after
    // all the children have already been found.
    return new FragmentFriendFeedBinding((SwipeRefreshLayout) rootView, accountAppBar, toolbar, menuButton, avatar, nameText, profileHeaderNumbers, buttonAcceptRequestOverlay, buttonAcceptRequest, buttonIgnoreRequestOverlay, buttonIgnoreRequest, buttonAddAsFriendOverlay, buttonAddAsFriend, buttonCancelRequestOverlay, buttonCancelRequest, buttonFollowOverlay, buttonFollow, labelSendMessage, badgesSectionWidget, customFieldsWidget, wallListViewRecycler);
  }

  /**
   * Resolves id to its full package:type/entry name, for example p:id/menuButton for a package p.
   */
  private static FragmentFriendFeedBinding missing(View rootView, int id) {
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that name, so a failure shows which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
