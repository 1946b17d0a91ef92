/*
 * Wraps the layout of a chat message row without avatar or sender views, whose root is a
 * LinearLayout, in an object holding three typed child views. The inflate overloads inflate the
 * row detached and then call bind, which returns an instance only when every child is found by ID
 * and otherwise throws, naming the missing ID.
 */
package uk.co.valroro.feature.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.message.R_2;

public final class ItemChatmessageSelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView timeText;

  private ItemChatmessageSelfBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull View divider, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.divider = divider;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatmessageSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatmessageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root that bind expects; attaching to
    // parent is done only on request.
    View root = inflater.inflate(R_2.layout.item_chatmessage_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatmessageSelfBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block groups the three lookups. A null result breaks out with id still holding
    // the failed ID, which the code after the block reports.
    missingId: {
      id = R_2.id.bodyText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R_2.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R_2.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when bodyText, divider and timeText are all found; the cast requires a
      // LinearLayout root.
      return new ItemChatmessageSelfBinding((LinearLayout) rootView, messageText, divider,
          timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
