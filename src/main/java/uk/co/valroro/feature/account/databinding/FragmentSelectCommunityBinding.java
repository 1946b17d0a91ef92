/*
 * Keeps the two required children of the fragment_select_community layout, a text input and a
 * continue button under a LinearLayout root, in final fields. inflate creates the view tree and
 * passes it to bind. bind either returns a binding holding both views or throws a
 * NullPointerException naming the first one missing.
 */
package uk.co.valroro.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.account.R;

/**
 * This class contains a "strong" reference to views with ids.
 */
public final class FragmentSelectCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText communityInput;

  @NonNull
  public final Button continueButton;

  private FragmentSelectCommunityBinding(@NonNull LinearLayout rootView, @NonNull EditText communityInput, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.communityInput = communityInput;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if any, only supplies layout parameters. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_select_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCommunityBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so when continue_button is absent but community_input is found, the
    // error names continue_button.
    int id;
    missingId: {
      id = R.id.community_input;
      EditText communityInput = ViewBindings.findChildViewById(rootView, id);
      if (communityInput == null) {
        break missingId;
      }
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentSelectCommunityBinding((LinearLayout) rootView, communityInput, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
