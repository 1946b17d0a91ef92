/*
 * Wraps the layout of a chat message row shown with an avatar and a sender name, whose root is a
 * RelativeLayout, in an object holding five typed child views. Both inflate overloads end in bind,
 * which finds each child by ID and throws, naming the first missing ID, rather than returning an
 * incomplete object.
 */
package uk.co.valroro.feature.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.message.R_2;

public final class ItemChatmessageOtherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  private ItemChatmessageOtherBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView senderName, @NonNull View divider, @NonNull TextView messageText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.senderName = senderName;
    this.divider = divider;
    this.messageText = messageText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatmessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatmessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the row root; the parent, if given, only provides layout
    // parameters unless attachToParent is true.
    View root = inflater.inflate(R_2.layout.item_chatmessage_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatmessageOtherBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break leaves the missing ID here.
    int id;
    // Lookups follow the order avatar, bodyText, divider, nameLabel, timeText, and the first that
    // returns null ends the block.
    missingId: {
      id = R_2.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R_2.id.bodyText;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R_2.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R_2.id.nameLabel;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R_2.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast requires the row root to be a RelativeLayout.
      return new ItemChatmessageOtherBinding((RelativeLayout) rootView, avatar, senderName, divider,
          messageText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
