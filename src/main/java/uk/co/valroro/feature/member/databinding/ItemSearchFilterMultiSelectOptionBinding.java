/*
 * Wraps the multi-select option layout, whose root is itself a MultiSelectOptionView, so there are
 * no children to look up. bind only checks for null and casts. The same object is stored as both
 * rootView and optionView.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.valroro.feature.member.MemberResourceIds;
import uk.co.valroro.feature.member.ui.filter.MultiSelectOptionView;

public final class ItemSearchFilterMultiSelectOptionBinding implements ViewBinding {
  @NonNull
  private final MultiSelectOptionView rootView;

  /**
   * The same reference as rootView, exposed as a field so callers get the option view without
   * calling getRoot.
   */
  @NonNull
  public final MultiSelectOptionView optionView;

  private ItemSearchFilterMultiSelectOptionBinding(@NonNull MultiSelectOptionView rootView,
      @NonNull MultiSelectOptionView optionView) {
    this.rootView = rootView;
    this.optionView = optionView;
  }

  @Override
  @NonNull
  public MultiSelectOptionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterMultiSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterMultiSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the option view itself, which bind casts; the parent
    // is still used for its layout params.
    View root = inflater.inflate(MemberResourceIds.layout.item_search_filter_multi_select_option,
        parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterMultiSelectOptionBinding bind(@NonNull View rootView) {
    // Fails fast with "rootView" as the message, because there is no child lookup whose failure
    // could report a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is any other view type.
    MultiSelectOptionView optionView = (MultiSelectOptionView) rootView;

    return new ItemSearchFilterMultiSelectOptionBinding((MultiSelectOptionView) rootView,
        optionView);
  }
}
