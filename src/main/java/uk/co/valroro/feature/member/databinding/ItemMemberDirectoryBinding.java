/*
 * Wraps the member directory card layout so callers get typed references to its photo badge,
 * verified icon, avatar, name and detail texts and message view without repeated lookups. Both
 * inflate overloads lead into bind. bind resolves each child by id in a fixed order and builds the
 * holder only if all six are found. Otherwise it throws a NullPointerException naming the first
 * missing id. getRoot returns the view bind received, so the layout's root must be a
 * MaterialCardView.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import uk.co.valroro.feature.member.MemberResourceIds;
import uk.co.valroro.lib.design.member.MemberAvatarView;

public final class ItemMemberDirectoryBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView photoBadge;

  @NonNull
  public final ImageView verifiedIcon;

  @NonNull
  public final MemberAvatarView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  /**
   * Typed as plain View, so callers can attach listeners or change visibility but get no
   * widget-specific methods.
   */
  @NonNull
  public final View btnMessage;

  private ItemMemberDirectoryBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView photoBadge, @NonNull ImageView verifiedIcon,
      @NonNull MemberAvatarView avatar, @NonNull TextView nameText, @NonNull TextView detailText,
      @NonNull View btnMessage) {
    this.rootView = rootView;
    this.photoBadge = photoBadge;
    this.verifiedIcon = verifiedIcon;
    this.avatar = avatar;
    this.nameText = nameText;
    this.detailText = detailText;
    this.btnMessage = btnMessage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card itself; passing true would make LayoutInflater
    // return the parent instead, which bind could not use. The parent is still passed so the
    // card's layout params are built for it.
    View root = inflater.inflate(MemberResourceIds.layout.item_member_directory, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberDirectoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can report the missing view.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that failed,
    // which skips construction.
    missingId: {
      id = MemberResourceIds.id.photo_badge;
      ImageView photoBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoBadge == null) {
        break missingId;
      }

      id = MemberResourceIds.id.verified_icon;
      ImageView verifiedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (verifiedIcon == null) {
        break missingId;
      }

      id = MemberResourceIds.id.avatar;
      MemberAvatarView avatar = (MemberAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = MemberResourceIds.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.detail_text;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.btnMessage;
      View btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a MaterialCardView, even when all
      // six children were found.
      return new ItemMemberDirectoryBinding((MaterialCardView) rootView, photoBadge, verifiedIcon,
          avatar, nameText, detailText, btnMessage);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, a
    // layout without the avatar child gets past both icon lookups, breaks with id set to the
    // avatar id, and is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
