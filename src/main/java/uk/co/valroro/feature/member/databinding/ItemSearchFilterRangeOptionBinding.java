/*
 * Binds a range option layout: minimum and maximum text inputs with a separator text, under a
 * RelativeLayout root. The inflate overloads build the root without attaching it, add it to the
 * parent if asked, and call bind. bind resolves the minimum input, then the maximum, then the
 * separator. It throws a NullPointerException naming the first id it cannot find.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class ItemSearchFilterRangeOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both inputs are only held here; reading, parsing and comparing the entered values is left to
   * callers.
   */
  @NonNull
  public final AppCompatEditText minInput;

  @NonNull
  public final AppCompatEditText maxInput;

  @NonNull
  public final TextView separatorText;

  private ItemSearchFilterRangeOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText minInput, @NonNull AppCompatEditText maxInput,
      @NonNull TextView separatorText) {
    this.rootView = rootView;
    this.minInput = minInput;
    this.maxInput = maxInput;
    this.separatorText = separatorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterRangeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterRangeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so LayoutInflater returns this layout's root rather than the parent, which
    // bind expects.
    View root = inflater.inflate(MemberResourceIds.layout.item_search_filter_range_option, parent,
        false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterRangeOptionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can report the missing view.
    int id;
    // A failed lookup breaks out here, leaving id set to the child that was not found.
    missingId: {
      id = MemberResourceIds.id.min_input;
      AppCompatEditText minInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (minInput == null) {
        break missingId;
      }

      id = MemberResourceIds.id.max_input;
      AppCompatEditText maxInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (maxInput == null) {
        break missingId;
      }

      id = MemberResourceIds.id.separator_text;
      TextView separatorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ItemSearchFilterRangeOptionBinding((RelativeLayout) rootView, minInput, maxInput,
          separatorText);
    }
    // For example, if max_input is absent, the minimum input has been found, id holds max_input,
    // and the separator is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
