/*
 * Binds the activity_view_image_adapter layout: a zoomable TouchImageView, an
 * AspectRatioImageView, a plain image view, a text view, and the RelativeLayout root exposed again
 * as container. inflate inflates detached, optionally attaches to the parent, then calls bind.
 * bind looks up four children in turn and throws naming the first ID that is absent. The root must
 * be a RelativeLayout.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ortiz.touchview.TouchImageView;

import uk.co.valroro.feature.post.R;
import uk.co.valroro.view.AspectRatioImageView;

public final class ActivityViewImageAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchImageView touchImage;

  /**
   * Refers to the root view itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AspectRatioImageView aspectImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private ActivityViewImageAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchImageView touchImage, @NonNull RelativeLayout container,
      @NonNull AspectRatioImageView aspectImage, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.touchImage = touchImage;
    this.container = container;
    this.aspectImage = aspectImage;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewImageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewImageAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the view afterwards keeps the returned
    // view the layout root for bind. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_view_image_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewImageAdapterBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // Order of checks is touch_image, aspect_image, adapter_image_view, adapter_text_view. For
    // example, with touch_image present and aspect_image missing, the error reports aspect_image
    // even if later views are missing too.
    missingId: {
      id = R.id.touch_image;
      TouchImageView touchImage = ViewBindings.findChildViewById(rootView, id);
      if (touchImage == null) {
        break missingId;
      }

      // Taken from the root by cast, without a lookup, so it can never be the reported missing
      // view. A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.aspect_image;
      AspectRatioImageView aspectImage = ViewBindings.findChildViewById(rootView, id);
      if (aspectImage == null) {
        break missingId;
      }

      id = R.id.adapter_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.adapter_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivityViewImageAdapterBinding((RelativeLayout) rootView, touchImage, container, aspectImage, imageView, textView);
    }
    // id is the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
