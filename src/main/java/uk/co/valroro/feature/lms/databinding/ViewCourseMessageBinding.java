/*
 * Gives typed access to the course message layout, which the course details binding also binds
 * through its message_block view. bind checks message_section, then message_text, and builds the
 * binding only when both are found; inflate inflates the layout and delegates to bind.
 */
package uk.co.valroro.feature.lms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.lms.R;

/**
 * Binds the view_course_message layout: a FrameLayout root holding the message section and its
 * text.
 */
public final class ViewCourseMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout messageSection;

  @NonNull
  public final TextView messageText;

  private ViewCourseMessageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout messageSection, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageSection = messageSection;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the view is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_course_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourseMessageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so a break out of this block leaves the missing one
    // for the message below.
    missingId: {
      id = R.id.message_section;
      LinearLayout messageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageSection == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewCourseMessageBinding((FrameLayout) rootView, messageSection, messageText);
    }
    // getResourceName gives the full package:type/entry name, so the message says which id is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
