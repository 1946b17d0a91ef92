/*
 * Binds a switch option layout: a ConstraintLayout with a label text and a Switch. bind looks up
 * the label by the title id, then the switch. It stops at the first absent child and throws a
 * NullPointerException naming its id. The inflate overloads build the root unattached, add it to
 * the parent if asked, and delegate to bind.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class ItemSearchFilterSwitchOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  /**
   * Typed as android.widget.Switch, so the layout's view must be that class or a subclass or the
   * cast below fails.
   */
  @NonNull
  public final Switch toggleSwitch;

  private ItemSearchFilterSwitchOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelText, @NonNull Switch toggleSwitch) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterSwitchOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterSwitchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so LayoutInflater returns the option's own root for bind rather than the
    // parent.
    View root = inflater.inflate(MemberResourceIds.layout.item_search_filter_switch_option, parent,
        false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterSwitchOptionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can report the missing view.
    int id;
    // A failed lookup breaks out here with id naming the missing child.
    missingId: {
      // The label is found by the title id, not by an id of its own; the search covers only this
      // root's subtree.
      id = MemberResourceIds.id.title;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.toggle_switch;
      Switch toggleSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemSearchFilterSwitchOptionBinding((ConstraintLayout) rootView, labelText,
          toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
