/*
 * Wraps the blank empty-list layout, whose only bound view is its root RelativeLayout. inflate
 * inflates without attaching, adds the root to the parent only when asked, and passes it to bind.
 * bind only null-checks and casts, and there are no child lookups, so no missing-id error can
 * arise here.
 */
package uk.co.valroro.feature.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.valroro.feature.message.R;

/**
 * This class contains a "strong" reference to views with ids.
 */
public final class EmptyListElementBlankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private EmptyListElementBlankBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListElementBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyListElementBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emptyListElementBlank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListElementBlankBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming the parameter before the cast. The
    // cast that follows requires the root to be a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyListElementBlankBinding((RelativeLayout) rootView);
  }
}
