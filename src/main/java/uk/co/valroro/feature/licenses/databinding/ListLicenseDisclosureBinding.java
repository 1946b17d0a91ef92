/*
 * Binds the disclosure layout, whose root is itself a single TextView, so bind does no child
 * lookup and only casts the view it is given.
 */
package uk.co.valroro.feature.licenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.valroro.feature.licenses.R;

public final class ListLicenseDisclosureBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView disclosureText;

  private ListLicenseDisclosureBinding(@NonNull TextView root, @NonNull TextView disclosureText) {
    this.root = root;
    this.disclosureText = disclosureText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ListLicenseDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ListLicenseDisclosureBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layoutListLicenseDisclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLicenseDisclosureBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so a null root is stopped here with a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView disclosureText = (TextView) rootView;

    // The same view is passed twice, so getRoot and disclosureText always refer to one object.
    return new ListLicenseDisclosureBinding(disclosureText, disclosureText);
  }
}
