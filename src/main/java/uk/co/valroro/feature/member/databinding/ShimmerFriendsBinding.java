/*
 * Binds a loading placeholder layout: a LinearLayout root containing two ShimmerView children.
 * bind takes contentLayout from the root by a cast before any lookup. It then finds the first and
 * second shimmer in order and throws a NullPointerException naming the first missing id. The
 * inflate overloads build the root unattached, add it to the parent if asked, and delegate to
 * bind.
 */
package uk.co.valroro.feature.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.member.MemberResourceIds;
import uk.co.valroro.lib.design.shimmer.ShimmerView;

public final class ShimmerFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed publicly because rootView is private.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ShimmerView firstShimmer;

  @NonNull
  public final ShimmerView secondShimmer;

  private ShimmerFriendsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ShimmerView firstShimmer, @NonNull ShimmerView secondShimmer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstShimmer = firstShimmer;
    this.secondShimmer = secondShimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so LayoutInflater returns the placeholder root rather than the parent.
    View root = inflater.inflate(MemberResourceIds.layout.shimmer_friends, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerFriendsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can report the missing view.
    int id;
    // A failed lookup breaks out of this block with id naming the missing shimmer.
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a missing child could be reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = MemberResourceIds.id.first_shimmer;
      ShimmerView firstShimmer = (ShimmerView) ViewBindings.findChildViewById(rootView, id);
      if (firstShimmer == null) {
        break missingId;
      }

      id = MemberResourceIds.id.second_shimmer;
      ShimmerView secondShimmer = (ShimmerView) ViewBindings.findChildViewById(rootView, id);
      if (secondShimmer == null) {
        break missingId;
      }

      return new ShimmerFriendsBinding((LinearLayout) rootView, contentLayout, firstShimmer,
          secondShimmer);
    }
    // For example, a layout with only first_shimmer fails here with id holding second_shimmer, and
    // its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
