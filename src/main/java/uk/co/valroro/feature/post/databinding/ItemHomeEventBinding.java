/*
 * Wraps one event card inflated from item_home_event. It exposes the card's attendees image,
 * details container, date, image, name and online badge as typed fields. Either inflate overload
 * ends in bind, and bind can also be called on a view inflated elsewhere. bind looks up the six
 * children in alphabetical order of their ids and refuses to build a binding when any one is
 * missing.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of item_home_event: an event card of the home screen (image beside the details: name, online badge, date and attendees).
 */
public final class ItemHomeEventBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView attendees;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventOnlineBadge;

  private ItemHomeEventBinding(@NonNull MaterialCardView rootView, @NonNull ImageView attendees, @NonNull LinearLayout details, @NonNull TextView eventDate, @NonNull ImageView eventImage, @NonNull TextView eventName, @NonNull TextView eventOnlineBadge) {
    this.rootView = rootView;
    this.attendees = attendees;
    this.details = details;
    this.eventDate = eventDate;
    this.eventImage = eventImage;
    this.eventName = eventName;
    this.eventOnlineBadge = eventOnlineBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeEventBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the card detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached, so parent only sizes it through layout params. If
    // attachment is asked for, the addView that follows does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeEventBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it still identifies the child that could
    // not be found.
    int id;
    // A failed check jumps past the return to the throw. For example, if eventDate is absent,
    // attendees and details have already been found, id is R.id.eventDate, and eventImage,
    // eventName and eventOnlineBadge are never searched.
    missingId: {
      id = R.id.attendees;
      ImageView attendees = ViewBindings.findChildViewById(rootView, id);
      if (attendees == null) {
        break missingId;
      }

      // details is checked like every other child. Because the lookup is generic, a view with this
      // id that is not a LinearLayout throws ClassCastException on assignment rather than a
      // missing-id error.
      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.eventDate;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.eventImage;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.eventOnlineBadge;
      TextView eventOnlineBadge = ViewBindings.findChildViewById(rootView, id);
      if (eventOnlineBadge == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. The card root is cast to
      // MaterialCardView here.
      return new ItemHomeEventBinding((MaterialCardView) rootView, attendees, details, eventDate, eventImage, eventName, eventOnlineBadge);
    }
    // Converts the failing integer id into its full resource name so the exception identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
