/*
 * Binds a postw_widget_media tree and exposes the media image, the play image, a premium content
 * view and the premiumContentCta text as final fields. Both inflate overloads inflate the layout
 * and pass the root to bind. Bind resolves the four views in that order and builds the binding
 * only when all exist; a failure names the first missing id.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of postw_widget_media, one page of a post's media pager.
 */
public final class WidgetMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView widgetMediaImage;

  @NonNull
  public final ImageView playImage;

  /**
   * Typed as plain View, so the binding demands only that some view carries this id, of any
   * subclass.
   */
  @NonNull
  public final View premiumContent;

  @NonNull
  public final TextView premiumContentCta;

  private WidgetMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView widgetMediaImage, @NonNull ImageView playImage,
      @NonNull View premiumContent, @NonNull TextView premiumContentCta) {
    this.rootView = rootView;
    this.widgetMediaImage = widgetMediaImage;
    this.playImage = playImage;
    this.premiumContent = premiumContent;
    this.premiumContentCta = premiumContentCta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; when attachToParent is true, parent must be non-null for the
    // addView that follows.
    View root = inflater.inflate(R.layout.postw_widget_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMediaBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared throw while id keeps the
    // failing view's id. For example, a missing play_image gives that name, and premium_content is
    // skipped.
    missingId: {
      id = R.id.widget_media_image;
      ImageView widgetMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediaImage == null) {
        break missingId;
      }

      id = R.id.play_image;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.premium_content;
      View premiumContent = ViewBindings.findChildViewById(rootView, id);
      if (premiumContent == null) {
        break missingId;
      }

      id = R.id.premium_content_cta;
      TextView premiumContentCta = ViewBindings.findChildViewById(rootView, id);
      if (premiumContentCta == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new WidgetMediaBinding((ConstraintLayout) rootView, widgetMediaImage, playImage,
          premiumContent, premiumContentCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
