/*
 * Binds the group member divider layout, a LinearLayout root with a single dividerText label.
 * inflate builds the tree, and bind finds the label by id or throws a NullPointerException naming
 * that id.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class GroupItemMemberDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dividerText;

  private GroupItemMemberDividerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dividerText) {
    this.rootView = rootView;
    this.dividerText = dividerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemMemberDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemMemberDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MemberResourceIds.layout.group_item_member_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemMemberDividerBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the throw below can still read it.
    int id;
    missingId: {
      id = MemberResourceIds.id.dividerText;
      TextView dividerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dividerText == null) {
        break missingId;
      }

      // The root is cast only after the label is found, so a missing label shows up as a
      // NullPointerException before any cast is tried.
      return new GroupItemMemberDividerBinding((LinearLayout) rootView, dividerText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
