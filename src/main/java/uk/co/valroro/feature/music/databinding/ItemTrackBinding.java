/*
 * Gives typed access to a track row: a RelativeLayout root holding title, artist and duration
 * TextViews plus a trackInfo LinearLayout. The inflate overloads inflate R_2.layout.j and hand the
 * view to bind. bind resolves the four children by ID and throws as soon as one is absent, so a
 * returned binding has all four fields set.
 */
package uk.co.valroro.feature.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.music.R_2;

public final class ItemTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final LinearLayout trackInfo;

  @NonNull
  public final TextView titleText;

  private ItemTrackBinding(@NonNull RelativeLayout rootView, @NonNull TextView artistText,
      @NonNull TextView durationText, @NonNull LinearLayout trackInfo, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.artistText = artistText;
    this.durationText = durationText;
    this.trackInfo = trackInfo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here. The view is attached below only
    // if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R_2.layout.j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order artistText, trackInfo, durationText, titleText, which differs from
    // the constructor's order. id is set before each lookup so a break reports the first missing
    // ID; for example, a missing duration view gives the resource name of R_2.id.G.
    missingId: {
      id = R_2.id.E;
      TextView artistText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R_2.id.F;
      LinearLayout trackInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trackInfo == null) {
        break missingId;
      }

      id = R_2.id.G;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R_2.id.H;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The arguments are reordered here to match the constructor, which takes durationText before
      // trackInfo.
      return new ItemTrackBinding((RelativeLayout) rootView, artistText, durationText, trackInfo,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
