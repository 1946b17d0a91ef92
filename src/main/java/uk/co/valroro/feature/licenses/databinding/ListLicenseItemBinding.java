/*
 * Binds one license card: the MaterialCardView root plus its inner ConstraintLayout and three
 * TextViews for name, author and license details, each found by id in bind. Both inflate paths
 * create the view without attaching and then call bind, so a layout lacking any of the four
 * children throws at bind time, naming the missing id's resource.
 */
package uk.co.valroro.feature.licenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import uk.co.valroro.feature.licenses.R;

public final class ListLicenseItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView licenseText;

  private ListLicenseItemBinding(@NonNull MaterialCardView root,
      @NonNull ConstraintLayout container, @NonNull TextView nameText,
      @NonNull TextView authorText, @NonNull TextView licenseText) {
    this.root = root;
    this.container = container;
    this.nameText = nameText;
    this.authorText = authorText;
    this.licenseText = licenseText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static ListLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ListLicenseItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the card itself, which bind needs as
    // its root; attaching is done separately with addView.
    View root = inflater.inflate(R.layout.layoutListLicenseItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLicenseItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and id is overwritten before each one, so after a break it
    // names exactly the child that was missing. A card with no author view reports
    // R.id.licenseAuthorId, and the details view is never searched.
    missingId: {
      id = R.id.licenseItemContainerId;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.licenseNameId;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.licenseAuthorId;
      TextView authorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.licenseDetailsId;
      TextView licenseText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (licenseText == null) {
        break missingId;
      }

      return new ListLicenseItemBinding((MaterialCardView) rootView, container, nameText,
          authorText, licenseText);
    }
    // getResourceName turns the numeric id into a package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
