/*
 * Binds the dialog_badge layout: a MaterialButton, a text view, and the LinearLayout root, which
 * is also exposed as container. inflate inflates detached, attaches to the parent only when asked,
 * and passes the root to bind. bind finds the button and text by ID and fails with the missing
 * ID's name if either is absent.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import uk.co.valroro.feature.post.R;

public final class DialogBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView textView;

  /**
   * Same object as getRoot(), assigned by casting the root rather than looked up.
   */
  @NonNull
  public final LinearLayout container;

  private DialogBadgeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull TextView textView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the dialog's root. addView then attaches
    // it, and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadgeBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If badge_button is missing, the error names it even when badge_text is also absent,
      // because this check runs first.
      id = R.id.badge_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This step cannot fail the missing-view check. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      return new DialogBadgeBinding((LinearLayout) rootView, button, textView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
