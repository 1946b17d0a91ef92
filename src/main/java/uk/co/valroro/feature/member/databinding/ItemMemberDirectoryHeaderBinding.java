/*
 * Binds the directory header layout, a LinearLayout holding one title text, to a typed holder.
 * inflate builds the root without attaching it, adds it to the parent if asked, and passes it to
 * bind. bind looks up the title child and throws a NullPointerException naming the id if it is
 * absent.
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

public final class ItemMemberDirectoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  private ItemMemberDirectoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberDirectoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberDirectoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the header itself rather than the parent.
    View root = inflater.inflate(MemberResourceIds.layout.item_member_directory_header, parent,
        false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberDirectoryHeaderBinding bind(@NonNull View rootView) {
    // Only one child is required, so the single lookup needs no labelled block to remember which
    // id failed.
    int id = MemberResourceIds.id.title;
    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException when the inflated root is not a LinearLayout.
    return new ItemMemberDirectoryHeaderBinding((LinearLayout) rootView, titleText);
  }
}
