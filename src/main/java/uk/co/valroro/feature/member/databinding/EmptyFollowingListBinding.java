/*
 * Wraps the empty-following layout and exposes only its root RelativeLayout. bind does no child
 * lookups: it rejects a null root and casts whatever it is given.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.valroro.feature.member.MemberResourceIds;

public final class EmptyFollowingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private EmptyFollowingListBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFollowingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFollowingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MemberResourceIds.layout.empty_following_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFollowingListBinding bind(@NonNull View rootView) {
    // Explicit check because nothing else in bind dereferences rootView before the cast. A view of
    // the wrong type passes this check and fails with ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyFollowingListBinding((RelativeLayout) rootView);
  }
}
