/*
 * Binds a search filter row layout: a RelativeLayout holding start and end icons, label and value
 * texts, a divider, an options container and an inner filter row. bind resolves the seven children
 * in a fixed order. The first missing child stops the search, and its id is reported in a
 * NullPointerException. Both inflate overloads build the root unattached, add it to the parent if
 * asked, then delegate to bind.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class ItemSearchFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View divider;

  /**
   * Typed as LinearLayout so callers can add option views to it as children directly.
   */
  @NonNull
  public final LinearLayout optionsContainer;

  /**
   * A RelativeLayout nested inside the root RelativeLayout; it is a different view from rootView.
   */
  @NonNull
  public final RelativeLayout filterRow;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView iconEnd;

  private ItemSearchFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconStart,
      @NonNull TextView labelText, @NonNull View divider, @NonNull LinearLayout optionsContainer,
      @NonNull RelativeLayout filterRow, @NonNull TextView valueText, @NonNull ImageView iconEnd) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.labelText = labelText;
    this.divider = divider;
    this.optionsContainer = optionsContainer;
    this.filterRow = filterRow;
    this.valueText = valueText;
    this.iconEnd = iconEnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so LayoutInflater returns the row itself, not the parent. The parent is
    // still used to build the row's layout params.
    View root = inflater.inflate(MemberResourceIds.layout.item_search_filter, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can report the missing view.
    int id;
    // Each failed lookup breaks out of this block with id naming the child that was not found.
    missingId: {
      id = MemberResourceIds.id.icon_start;
      ImageView iconStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = MemberResourceIds.id.label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = MemberResourceIds.id.options_container;
      LinearLayout optionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = MemberResourceIds.id.filter_row;
      RelativeLayout filterRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      // The value text is found by the title id, so the value view in this layout must carry that
      // id. Other layouts use the same id too, but each lookup searches only under its own root.
      id = MemberResourceIds.id.title;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = MemberResourceIds.id.icon_end;
      ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemSearchFilterBinding((RelativeLayout) rootView, iconStart, labelText, divider,
          optionsContainer, filterRow, valueText, iconEnd);
    }
    // For example, if label_text is absent, icon_start has already been found, id holds
    // label_text, and the divider and later children are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
