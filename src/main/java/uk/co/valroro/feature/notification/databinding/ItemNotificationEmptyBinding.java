/*
 * Binds the empty-state row, whose layout root is a FrameLayout holding one text view. inflate
 * inflates detached, attaches manually if asked, and calls bind. bind requires only emptyText and
 * throws with its resource name if it is missing.
 */
package uk.co.valroro.feature.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.notification.R;

public final class ItemNotificationEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same view as rootView and is exposed so callers can reach the root by a typed
   * field.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView emptyText;

  private ItemNotificationEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup. A root that is not a FrameLayout throws a
      // ClassCastException before emptyText is checked, unlike the other bindings, which cast
      // last.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // This is the only required child, so the error path can only ever report this id.
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ItemNotificationEmptyBinding((FrameLayout) rootView, frameLayout, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
