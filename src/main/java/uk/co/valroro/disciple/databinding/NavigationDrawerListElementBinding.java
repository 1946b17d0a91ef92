/*
 * Binds one drawer list row, giving adapters typed fields for its title and alert views after a
 * single lookup per view. inflate creates a detached or attached row and hands its root to bind,
 * which can also be called directly on a root inflated elsewhere. bind returns only when all three
 * views exist.
 */
package uk.co.valroro.disciple.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.disciple.R;

/**
 * Binding for navigation_drawer_list_element: one menu entry, its title and an optional alert
 * message below it.
 */
public final class NavigationDrawerListElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertContainer;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView title;

  private NavigationDrawerListElementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alertContainer, @NonNull TextView alertMessage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.alertMessage = alertMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerListElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerListElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflating with false, so bind gets the row's own
    // root and not the parent; true requires a non-null parent.
    View root = inflater.inflate(R.layout.navigation_drawer_list_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerListElementBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing,
    // for example R.id.title when alertContainer and alertMessage were found.
    missingId: {
      id = R.id.alertContainer;
      LinearLayout alertContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertContainer == null) {
        break missingId;
      }

      id = R.id.alertMessage;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, or this cast throws.
      return new NavigationDrawerListElementBinding((LinearLayout) rootView, alertContainer,
          alertMessage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
