/*
 * Binds one notification activity row layout to typed references for its eight child views.
 * inflate inflates the layout detached, optionally adds it to the parent, and passes it to bind.
 * bind resolves every required id in turn and fails fast on the first one missing. The root must
 * be a LinearLayout, and only after all lookups succeed is it cast and wrapped.
 */
package uk.co.valroro.feature.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.notification.R;

/**
 * Holds direct references so adapters can fill a row without repeated findViewById calls. All
 * fields are set once in the private constructor.
 */
public final class ItemNotificationActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timestampText;

  private ItemNotificationActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView badge, @NonNull RelativeLayout container, @NonNull ImageView image,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView timestampText) {
    this.rootView = rootView;
    this.icon = icon;
    this.badge = badge;
    this.container = container;
    this.image = image;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timestampText = timestampText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent with attach disabled, so parent supplies its layout
   * params. The explicit addView then performs the attach only when attachToParent is true.
   */
  @NonNull
  public static ItemNotificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can report exactly which view was absent.
    int id;
    missingId: {
      // The lookup order here, from icon through timestampText, decides which id is reported when
      // more than one is missing. If icon and image are both absent, only icon is named.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.timestampText;
      TextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, so a layout missing a child reports that id before
      // any root-type mismatch surfaces.
      return new ItemNotificationActivityBinding((LinearLayout) rootView, icon, badge, container,
          image, contentLayout, titleText, subtitleText, timestampText);
    }
    // Throws NullPointerException rather than returning null, so callers never receive a partially
    // bound row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
