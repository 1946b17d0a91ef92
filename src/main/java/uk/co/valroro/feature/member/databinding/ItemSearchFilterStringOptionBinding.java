/*
 * Binds a one-input option layout whose root is a FrameLayout. bind looks up the text_input child
 * and throws a NullPointerException with the id's resource name when it is absent. Otherwise it
 * casts the root and builds the holder. Both inflate overloads end in bind.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class ItemSearchFilterStringOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The layout's only required child.
   */
  @NonNull
  public final AppCompatEditText textInput;

  private ItemSearchFilterStringOptionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText textInput) {
    this.rootView = rootView;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterStringOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterStringOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this FrameLayout, not the parent; the parent still
    // shapes its layout params.
    View root = inflater.inflate(MemberResourceIds.layout.item_search_filter_string_option, parent,
        false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterStringOptionBinding bind(@NonNull View rootView) {
    // With one child there is only one id that can fail, so no labelled block is needed.
    int id = MemberResourceIds.id.text_input;
    AppCompatEditText textInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
    if (textInput == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ItemSearchFilterStringOptionBinding((FrameLayout) rootView, textInput);
  }
}
