/*
 * Wraps an inflated item_profile_badge tree so the one MaterialButton in it is reached through a
 * field instead of repeated lookups. Both inflate overloads build the tree and pass it to bind.
 * Bind finds the button, throws at once when it is absent, and returns a binding whose getRoot is
 * the FrameLayout holding it.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of item_profile_badge: one badge of the profile badges section.
 */
public final class ItemProfileBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton badgeButton;

  private ItemProfileBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton badgeButton) {
    this.rootView = rootView;
    this.badgeButton = badgeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true with a null parent throws NullPointerException at the addView call
    // below.
    View root = inflater.inflate(R.layout.item_profile_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBadgeBinding bind(@NonNull View rootView) {
    int id = R.id.badgeButton;
    MaterialButton badgeButton = ViewBindings.findChildViewById(rootView, id);
    if (badgeButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if rootView is not a FrameLayout.
    return new ItemProfileBadgeBinding((FrameLayout) rootView, badgeButton);
  }
}
