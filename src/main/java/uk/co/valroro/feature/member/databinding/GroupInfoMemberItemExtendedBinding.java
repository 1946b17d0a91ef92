/*
 * Binds an extended group member row whose root LinearLayout holds an avatar, a name and subtitle,
 * a badge, two action buttons and two progress bars. bind looks up the ten children in declaration
 * order and throws on the first one missing. A layout that drops any of them cannot be bound, even
 * if no caller uses that view. inflate always delegates to bind with the freshly inflated root.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class GroupInfoMemberItemExtendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RelativeLayout memberContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout actionContainer;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * One of two ProgressBars in the row, found under its own loadingBar id.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * The second ProgressBar, found under the spinner id and checked separately from loadingBar.
   */
  @NonNull
  public final ProgressBar spinner;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private GroupInfoMemberItemExtendedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImage, @NonNull RelativeLayout memberContainer,
      @NonNull TextView nameText, @NonNull RelativeLayout actionContainer,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull ProgressBar loadingBar, @NonNull ImageView badgeImage,
      @NonNull TextView subtitleText, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.memberContainer = memberContainer;
    this.nameText = nameText;
    this.actionContainer = actionContainer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.loadingBar = loadingBar;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInfoMemberItemExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoMemberItemExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can derive layout params for the root, while attaching is
    // deferred to the lines below.
    View root = inflater.inflate(MemberResourceIds.layout.group_info_member_item_extended, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoMemberItemExtendedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so when several views are missing the exception names the
    // earliest. For example, if both avatarImage and spinner are absent, it reports avatarImage.
    missingId: {
      id = MemberResourceIds.id.avatarImage;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = MemberResourceIds.id.memberContainer;
      RelativeLayout memberContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (memberContainer == null) {
        break missingId;
      }

      id = MemberResourceIds.id.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.actionContainer;
      RelativeLayout actionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = MemberResourceIds.id.primaryButton;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = MemberResourceIds.id.secondaryButton;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = MemberResourceIds.id.loadingBar;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = MemberResourceIds.id.badgeImage;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = MemberResourceIds.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.spinner;
      ProgressBar spinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found. A root of the wrong type then
      // throws ClassCastException here, not the NullPointerException below.
      return new GroupInfoMemberItemExtendedBinding((LinearLayout) rootView, avatarImage,
          memberContainer, nameText, actionContainer, primaryButton, secondaryButton, loadingBar,
          badgeImage, subtitleText, spinner);
    }
    // Only a break gets here; id is the resource whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
