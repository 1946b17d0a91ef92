/*
 * Binds an action view layout for a search filters menu item: a FrameLayout holding one text. bind
 * looks up that text by the filters_text id and throws a NullPointerException naming the id if it
 * is absent. The container field is the root itself, so no second lookup happens.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class MenuItemActionViewSearchFiltersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView labelText;

  /**
   * The same object as rootView, exposed publicly because rootView is private.
   */
  @NonNull
  public final FrameLayout container;

  private MenuItemActionViewSearchFiltersBinding(@NonNull FrameLayout rootView,
      @NonNull TextView labelText, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemActionViewSearchFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemActionViewSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the FrameLayout itself, which bind casts.
    View root = inflater.inflate(MemberResourceIds.layout.menu_item_action_view_search_filters,
        parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemActionViewSearchFiltersBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can report the missing view.
    int id;
    missingId: {
      // The text is found by filters_text and exposed as labelText.
      id = MemberResourceIds.id.filters_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The container is the root view itself, so it is cast rather than searched for, and it
      // cannot be missing.
      FrameLayout container = (FrameLayout) rootView;

      // The root is cast again here for rootView; both casts throw ClassCastException on a
      // non-FrameLayout root.
      return new MenuItemActionViewSearchFiltersBinding((FrameLayout) rootView, labelText,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
