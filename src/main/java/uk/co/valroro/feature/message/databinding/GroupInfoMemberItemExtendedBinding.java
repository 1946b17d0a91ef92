/*
 * Wraps the extended group-member row layout, whose root is a LinearLayout, in an object that
 * holds typed references to ten of its child views. The inflate overloads inflate the row
 * detached, optionally attach it to a parent, and delegate to bind. bind looks up each child by
 * ID, keeping the current ID so that it can name the first missing one in the exception it throws.
 * An instance is built only when every lookup has found a view.
 */
package uk.co.valroro.feature.message.databinding;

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

import uk.co.valroro.feature.message.R_2;

public final class GroupInfoMemberItemExtendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout memberRow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout actionRow;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private GroupInfoMemberItemExtendedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull RelativeLayout memberRow, @NonNull TextView nameText,
      @NonNull RelativeLayout actionRow, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull ProgressBar spinner,
      @NonNull ImageView badge, @NonNull TextView statusText, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.memberRow = memberRow;
    this.nameText = nameText;
    this.actionRow = actionRow;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.spinner = spinner;
    this.badge = badge;
    this.statusText = statusText;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInfoMemberItemExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row keeps no parent layout parameters until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoMemberItemExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so that bind receives the row root itself; attaching happens
    // next only if attachToParent is true.
    View root = inflater.inflate(R_2.layout.group_info_member_item_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoMemberItemExtendedBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it is the ID that was not found.
    int id;
    // Lookups run from memberAvatar to rowProgress. The first null result breaks out of this
    // block, so later IDs are never checked in that call.
    missingId: {
      id = R_2.id.memberAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R_2.id.memberRow;
      RelativeLayout memberRow = ViewBindings.findChildViewById(rootView, id);
      if (memberRow == null) {
        break missingId;
      }

      id = R_2.id.memberName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R_2.id.actionRow;
      RelativeLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R_2.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R_2.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R_2.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R_2.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R_2.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R_2.id.rowProgress;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new GroupInfoMemberItemExtendedBinding((LinearLayout) rootView, avatar, memberRow,
          nameText, actionRow, primaryButton, secondaryButton, spinner, badge, statusText,
          loadingBar);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
