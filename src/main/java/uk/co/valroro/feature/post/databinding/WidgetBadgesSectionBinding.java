/*
 * Binds the widget_badges_section tree and exposes its card, its RecyclerView and the down-arrow
 * image as final fields. The single inflate method always adds the inflated root to the given
 * parent before binding. Bind checks the three views in nested order and builds the binding only
 * when all are present.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of widget_badges_section. Inflating always adds the root to the parent, the way
 * a widget fills itself.
 */
public final class WidgetBadgesSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView badgesCard;

  @NonNull
  public final RecyclerView badgesList;

  @NonNull
  public final ImageView arrowDown;

  private WidgetBadgesSectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView badgesCard, @NonNull RecyclerView badgesList,
      @NonNull ImageView arrowDown) {
    this.rootView = rootView;
    this.badgesCard = badgesCard;
    this.badgesList = badgesList;
    this.arrowDown = arrowDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBadgesSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null: it supplies layout params here and receives the root on the next
    // line, and each call adds another copy to it.
    View root = inflater.inflate(R.layout.widget_badges_section, parent, false);
    parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static WidgetBadgesSectionBinding bind(@NonNull View rootView) {
    // id is reassigned before each nested lookup, so when an if fails the throw below names that
    // view. For example, with badgesList absent, arrowDown is never searched.
    int id = R.id.badgesCard;
    MaterialCardView badgesCard = ViewBindings.findChildViewById(rootView, id);
    if (badgesCard != null) {
      id = R.id.badgesList;
      RecyclerView badgesList = ViewBindings.findChildViewById(rootView, id);
      if (badgesList != null) {
        id = R.id.arrowDown;
        ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
        if (arrowDown != null) {
          // Throws ClassCastException if rootView is not a LinearLayout.
          return new WidgetBadgesSectionBinding((LinearLayout) rootView, badgesCard, badgesList,
              arrowDown);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
