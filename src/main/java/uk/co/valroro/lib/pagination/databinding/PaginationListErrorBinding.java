/*
 * Binds the error-state layout, a ConstraintLayout holding a text view and a retry button, into
 * typed fields. inflate builds the tree from PaginationResources.layout.errorLayout and defers to
 * bind. bind looks both children up in order and stops at the first one that is absent.
 */
package uk.co.valroro.lib.pagination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.lib.pagination.PaginationResources;

public final class PaginationListErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button retryButton;

  private PaginationListErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaginationListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaginationListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root that bind expects; when
    // attachToParent is set, the root is added to parent afterwards.
    View root = inflater.inflate(PaginationResources.layout.errorLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaginationListErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the id that failed, so the message built below names that view.
    // For example, if the text view is found but the button is not, id is
    // PaginationResources.id.errorRetryButton.
    missingId: {
      id = PaginationResources.id.emptyText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = PaginationResources.id.errorRetryButton;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new PaginationListErrorBinding((ConstraintLayout) rootView, errorText, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
