/*
 * Wraps the empty-state layout in typed fields. inflate builds the view tree from
 * PaginationResources.layout.emptyLayout and hands it to bind, which finds the required text view
 * and records the root. A missing child makes bind throw a NullPointerException naming the absent
 * id, so a layout edit that drops the view fails at bind time rather than later.
 */
package uk.co.valroro.lib.pagination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.lib.pagination.PaginationResources;

public final class PaginationListEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyText;

  /**
   * Holds the same FrameLayout object as the root, because bind passes rootView for both.
   */
  @NonNull
  public final FrameLayout container;

  private PaginationListEmptyBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaginationListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaginationListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself, where true would return
    // parent. Passing parent still lets the inflater build layout params for the root, and the
    // view is added by hand below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(PaginationResources.layout.emptyLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaginationListEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = PaginationResources.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      return new PaginationListEmptyBinding((FrameLayout) rootView, emptyText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
