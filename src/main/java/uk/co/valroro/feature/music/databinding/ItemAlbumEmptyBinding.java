/*
 * Binds an inflated RelativeLayout item to its one TextView, emptyMessage, so callers can set the
 * text without looking the view up again. The inflate overloads inflate R_2.layout.g and end in
 * bind. A view that is already inflated can also go straight to bind, which finds the child by
 * R_2.id.g and throws if it is absent.
 */
package uk.co.valroro.feature.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.music.R_2;

public final class ItemAlbumEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyMessage;

  private ItemAlbumEmptyBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyMessage) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; parent only supplies layout params here. When
    // attachToParent is true, parent must not be null, or addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R_2.layout.g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id still set to the missing view's
    // ID, so the exception below can name it by resource name.
    missingId: {
      id = R_2.id.g;
      TextView emptyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root fails here with
      // ClassCastException.
      return new ItemAlbumEmptyBinding((RelativeLayout) rootView, emptyMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
