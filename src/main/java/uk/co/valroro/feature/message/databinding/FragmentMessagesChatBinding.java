/*
 * Wraps the chat screen layout, whose root is a CoordinatorLayout, in an object that holds typed
 * references to thirteen of its child views. Both inflate overloads inflate the layout detached,
 * attach it only on request, and then hand the root to bind. bind resolves each child by ID in a
 * fixed order and constructs the object only when all of them are found; otherwise it throws,
 * naming the first missing ID. The fields are final and set once, so a binding always points at
 * the views of the one root it was built from.
 */
package uk.co.valroro.feature.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.valroro.feature.message.R_2;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;
import uk.co.valroro.lib.design.input.MessageInputWidget;
import uk.co.valroro.view.DiscipleRecyclerView;

public final class FragmentMessagesChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView emojiImage;

  @NonNull
  public final ImageView sendImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppBarBannerAnchorLayout appBarBanner;

  @NonNull
  public final BottomBannerAnchorLayout bottomBanner;

  @NonNull
  public final CardView inputCard;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MessageInputWidget messageInput;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final DiscipleRecyclerView messageList;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Private; bind is the only caller, and it passes views it has already found to be non-null.
   */
  private FragmentMessagesChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView actionImage, @NonNull ImageView emojiImage,
      @NonNull ImageView sendImage, @NonNull TextView titleText,
      @NonNull AppBarBannerAnchorLayout appBarBanner, @NonNull BottomBannerAnchorLayout bottomBanner,
      @NonNull CardView inputCard, @NonNull LinearLayout headerLayout,
      @NonNull MessageInputWidget messageInput, @NonNull ContentLoadingProgressBar loadingBar,
      @NonNull DiscipleRecyclerView messageList, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionImage = actionImage;
    this.emojiImage = emojiImage;
    this.sendImage = sendImage;
    this.titleText = titleText;
    this.appBarBanner = appBarBanner;
    this.bottomBanner = bottomBanner;
    this.inputCard = inputCard;
    this.headerLayout = headerLayout;
    this.messageInput = messageInput;
    this.loadingBar = loadingBar;
    this.messageList = messageList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root has no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than the parent; a
    // given parent still supplies layout parameters.
    View root = inflater.inflate(R_2.layout.fragment_messages_chat, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesChatBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the error path knows which ID failed.
    int id;
    // Any failed lookup breaks to the code after this block. Because the order is fixed, if both
    // emojiImage and sendImage are absent, the message names emojiImage.
    missingId: {
      id = R_2.id.appBarLayout;
      // Returns null when no view under rootView carries the ID, which triggers the break.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R_2.id.avatar;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R_2.id.emojiImage;
      ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }

      id = R_2.id.sendImage;
      ImageView sendImage = ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
        break missingId;
      }

      id = R_2.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R_2.id.appBarBannerAnchor;
      AppBarBannerAnchorLayout appBarBanner = ViewBindings.findChildViewById(rootView, id);
      if (appBarBanner == null) {
        break missingId;
      }

      id = R_2.id.bottomBannerAnchor;
      BottomBannerAnchorLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R_2.id.inputCard;
      CardView inputCard = ViewBindings.findChildViewById(rootView, id);
      if (inputCard == null) {
        break missingId;
      }

      id = R_2.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R_2.id.messageInput;
      MessageInputWidget messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R_2.id.loadingBar;
      ContentLoadingProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R_2.id.messageList;
      DiscipleRecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R_2.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast fails with ClassCastException
      // if the root is not a CoordinatorLayout.
      return new FragmentMessagesChatBinding((CoordinatorLayout) rootView, appBar, actionImage,
          emojiImage, sendImage, titleText, appBarBanner, bottomBanner, inputCard, headerLayout,
          messageInput, loadingBar, messageList, toolbar);
    }
    // Builds the error text from the resource name of the ID left in id, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
