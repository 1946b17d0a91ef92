/*
 * Exposes the avatar, content, subtitle and title views of a home post card inflated from
 * item_home_post. Inflation and binding are split: the inflate overloads only create the tree and
 * optionally attach it, while bind performs every id lookup and builds the instance. A card
 * missing any of the four children yields no binding, because bind throws instead.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of item_home_post: a recent post card of the home screen (author avatar, title, subtitle and content).
 */
public final class ItemHomePostBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemHomePostBinding(@NonNull MaterialCardView rootView, @NonNull ImageView avatar, @NonNull TextView content, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePostBinding inflate(@NonNull LayoutInflater inflater) {
    // The card is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call, so parent shapes only layout params. Attaching is left
    // to the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePostBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves it naming the child that was not found.
    int id;
    // Checks run avatar, content, subtitle, then title, and a break skips the rest. For example,
    // with the avatar found and content missing, the message names R.id.content and neither
    // subtitle nor title is searched.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root is cast to MaterialCardView, so any
      // other root type throws ClassCastException.
      return new ItemHomePostBinding((MaterialCardView) rootView, avatar, content, subtitle, title);
    }
    // Only a break leads here; the integer id is resolved into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
