/*
 * Holds the LinearLayout root of the R_2.layout.h item and its three ShimmerView children, so
 * callers can reach them without repeated lookups. The inflate overloads inflate the layout and
 * pass it to bind. bind finds the children by R_2.id.c, R_2.id.e and R_2.id.g, in that order, and
 * builds the binding only when all three are found.
 */
package uk.co.valroro.feature.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.music.R_2;
import uk.co.valroro.lib.design.shimmer.ShimmerView;

public final class ItemAlbumLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerView firstShimmer;

  @NonNull
  public final ShimmerView secondShimmer;

  @NonNull
  public final ShimmerView thirdShimmer;

  private ItemAlbumLoaderBinding(@NonNull LinearLayout rootView, @NonNull ShimmerView firstShimmer,
      @NonNull ShimmerView secondShimmer, @NonNull ShimmerView thirdShimmer) {
    this.rootView = rootView;
    this.firstShimmer = firstShimmer;
    this.secondShimmer = secondShimmer;
    this.thirdShimmer = thirdShimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView lets inflation use the parent's layout params while
    // the caller's flag decides on attaching. parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R_2.layout.h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumLoaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before it searches, so when a lookup returns null and breaks
    // out, the exception names the first missing child. For example, if firstShimmer is found but
    // secondShimmer is not, the message carries the resource name of R_2.id.e.
    missingId: {
      id = R_2.id.c;
      ShimmerView firstShimmer = (ShimmerView) ViewBindings.findChildViewById(rootView, id);
      if (firstShimmer == null) {
        break missingId;
      }

      id = R_2.id.e;
      ShimmerView secondShimmer = (ShimmerView) ViewBindings.findChildViewById(rootView, id);
      if (secondShimmer == null) {
        break missingId;
      }

      id = R_2.id.g;
      ShimmerView thirdShimmer = (ShimmerView) ViewBindings.findChildViewById(rootView, id);
      if (thirdShimmer == null) {
        break missingId;
      }

      return new ItemAlbumLoaderBinding((LinearLayout) rootView, firstShimmer, secondShimmer,
          thirdShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
