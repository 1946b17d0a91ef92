/*
 * Binds the activity_image_viewer layout: four image views, a header and a footer RelativeLayout,
 * and a ViewPager. inflate inflates the layout detached, optionally adds it to the given parent,
 * and delegates to bind. bind checks the children in declaration order and either returns a
 * complete binding or throws naming the missing ID. The root must be a RelativeLayout, since bind
 * casts it.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import uk.co.valroro.feature.post.R;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other images, this is non-null once bind succeeds, because bind refuses to build the
   * object otherwise.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Filled from R.id.aspect_image, not from an ID named after the field. Renaming either the field
   * or the ID means editing the lookup below.
   */
  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout footerLayout;

  private ActivityImageViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull RelativeLayout headerLayout,
      @NonNull ViewPager pager, @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.headerLayout = headerLayout;
    this.pager = pager;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment is done separately below so that
    // the inflated root, not the parent, is what gets bound. A null parent with attachToParent
    // true throws.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which ID is reported when several are missing. For example, if both
    // header_layout and footer_layout are absent, the message names header_layout, because the
    // break happens there first.
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // This lookup uses aspect_image for the field named fourthImage.
      id = R.id.aspect_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityImageViewerBinding((RelativeLayout) rootView, firstImage, secondImage,
          thirdImage, fourthImage, headerLayout, pager, footerLayout);
    }
    // id holds the lookup that triggered the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
