/*
 * Binds the activity_immersive layout: a background image, the content layout, and a ViewPager2.
 * inflate inflates the layout detached, optionally attaches it, then calls bind. bind resolves the
 * image and pager by ID and reuses the root itself as the content layout. The root must be a
 * ConstraintLayout.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import uk.co.valroro.feature.post.R;

public final class ActivityImmersiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * The same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Callers reach this constructor only through bind, which guarantees every argument is non-null.
   */
  private ActivityImmersiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout contentLayout,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImmersiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImmersiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the layout root. addView then attaches it
    // when requested, and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_immersive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImmersiveBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The background image is looked up by R.id.first_image.
      id = R.id.first_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // No lookup is needed because the root is the content layout, so this step can never trigger
      // the missing-view error. The cast fails with ClassCastException on a non-ConstraintLayout
      // root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.immersive_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityImmersiveBinding((ConstraintLayout) rootView, backgroundImage,
          contentLayout, pager);
    }
    // id is either first_image or immersive_pager, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
