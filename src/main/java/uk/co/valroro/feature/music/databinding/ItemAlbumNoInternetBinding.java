/*
 * Wraps the R_2.layout.i item, a RelativeLayout holding an ImageView icon and a TextView message,
 * and gives callers typed references to both. The inflate overloads create the view and pass it to
 * bind. bind looks the two children up by R_2.id.d and then R_2.id.g, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package uk.co.valroro.feature.music.databinding;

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

import uk.co.valroro.feature.music.R_2;

public final class ItemAlbumNoInternetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private ItemAlbumNoInternetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. Attaching happens below only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R_2.layout.i, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumNoInternetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R_2.id.d;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This step is reached only once icon has been found, so a failure here reports R_2.id.g
      // rather than R_2.id.d.
      id = R_2.id.g;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ItemAlbumNoInternetBinding((RelativeLayout) rootView, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
