/*
 * Binds a friends-and-followings list row with a RelativeLayout root holding a name, an avatar, an
 * action container, status and detail texts, and a progress bar. inflate creates the row and
 * passes its root to bind. bind looks up the six children in order and throws a
 * NullPointerException naming the first absent id. Three fields come from ids prefixed with
 * following, so those field names and ids differ.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class ItemFriendsAndFollowingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the followingNameText id.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Filled from the followingAvatarImage id.
   */
  @NonNull
  public final ImageView avatarImage;

  /**
   * Filled from the followingActionContainer id.
   */
  @NonNull
  public final RelativeLayout actionContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView detailText;

  private ItemFriendsAndFollowingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameText, @NonNull ImageView avatarImage,
      @NonNull RelativeLayout actionContainer, @NonNull TextView statusText,
      @NonNull ProgressBar progressBar, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.actionContainer = actionContainer;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendsAndFollowingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendsAndFollowingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MemberResourceIds.layout.item_friends_and_followings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendsAndFollowingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = MemberResourceIds.id.followingNameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.followingAvatarImage;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = MemberResourceIds.id.followingActionContainer;
      RelativeLayout actionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      // statusText, progressBar and detailText use ids that match their field names, unlike the
      // three lookups above.
      id = MemberResourceIds.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = MemberResourceIds.id.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once all six children are present; a root of
      // another type throws ClassCastException here.
      return new ItemFriendsAndFollowingsBinding((RelativeLayout) rootView, nameText, avatarImage,
          actionContainer, statusText, progressBar, detailText);
    }
    // Reached only via break. The message carries the resource name of the failed id, for example
    // the followingNameText entry when the name view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
