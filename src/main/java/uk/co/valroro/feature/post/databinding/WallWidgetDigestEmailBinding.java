/*
 * Binds the wall_widget_digest_email tree and exposes six views as final fields: three TextViews
 * (body, label and title), the three-dots ImageView, and the not-now and opt-in Buttons. Inflating
 * creates the tree, and bind resolves the six views in a fixed order, so the constructor only ever
 * receives non-null views.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of wall_widget_digest_email: the email digest prompt of the wall.
 */
public final class WallWidgetDigestEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView emailDigestLabel;

  @NonNull
  public final ImageView emailThreeDots;

  /**
   * notNowButton and optInButton are plain android.widget.Button fields. The binding sets no
   * listeners, so clicks do nothing until calling code adds them.
   */
  @NonNull
  public final Button notNowButton;

  @NonNull
  public final Button optInButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private; only bind calls it, after each of the six lookups has succeeded.
   */
  private WallWidgetDigestEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText, @NonNull TextView emailDigestLabel, @NonNull ImageView emailThreeDots, @NonNull Button notNowButton, @NonNull Button optInButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.emailDigestLabel = emailDigestLabel;
    this.emailThreeDots = emailThreeDots;
    this.notNowButton = notNowButton;
    this.optInButton = optInButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallWidgetDigestEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallWidgetDigestEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when asked; an attachToParent of true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.wall_widget_digest_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallWidgetDigestEmailBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup the break skips straight to the throw, with id still holding that
    // view's id; lookups after it never run.
    missingId: {
      // The order is bodyText, emailDigestLabel, emailThreeDots, notNowButton, optInButton,
      // titleText, so with both bodyText and titleText absent only bodyText is reported.
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.emailDigestLabel;
      TextView emailDigestLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailDigestLabel == null) {
        break missingId;
      }

      id = R.id.emailThreeDots;
      ImageView emailThreeDots = ViewBindings.findChildViewById(rootView, id);
      if (emailThreeDots == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.optInButton;
      Button optInButton = ViewBindings.findChildViewById(rootView, id);
      if (optInButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new WallWidgetDigestEmailBinding((LinearLayout) rootView, bodyText, emailDigestLabel, emailThreeDots, notNowButton, optInButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
