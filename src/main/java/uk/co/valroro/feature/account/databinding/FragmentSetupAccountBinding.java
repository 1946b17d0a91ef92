/*
 * Keeps the six required children of the fragment_setup_account layout in final fields: a title, a
 * display-name input, two buttons, a nested LinearLayout and a progress bar. inflate builds the
 * tree and calls bind, which looks up each id in order. Lookup stops at the first missing view and
 * throws a NullPointerException with that id's resource name, so a binding never exists with a
 * view absent.
 */
package uk.co.valroro.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.account.R;

/**
 * This class contains a "strong" reference to views with ids.
 */
public final class FragmentSetupAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText displayNameInput;

  @NonNull
  public final Button avatarButton;

  /**
   * A LinearLayout from the layout rather than a single widget; it is the only bound field that is
   * itself a view group.
   */
  @NonNull
  public final LinearLayout customFields;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ProgressBar progress;

  private FragmentSetupAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull EditText displayNameInput, @NonNull Button avatarButton, @NonNull LinearLayout customFields, @NonNull Button saveButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.title = title;
    this.displayNameInput = displayNameInput;
    this.avatarButton = avatarButton;
    this.customFields = customFields;
    this.saveButton = saveButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is detached until the addView below, which runs
    // only for a true attachToParent and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupAccountBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it holds the id of the first absent view for the
    // error message.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.display_name_input;
      EditText displayNameInput = ViewBindings.findChildViewById(rootView, id);
      if (displayNameInput == null) {
        break missingId;
      }
      id = R.id.avatar_button;
      Button avatarButton = ViewBindings.findChildViewById(rootView, id);
      if (avatarButton == null) {
        break missingId;
      }
      id = R.id.custom_fields;
      LinearLayout customFields = ViewBindings.findChildViewById(rootView, id);
      if (customFields == null) {
        break missingId;
      }
      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Reached only when all six lookups succeed. The root itself must be a LinearLayout, which
      // is a separate requirement from customFields being one.
      return new FragmentSetupAccountBinding((LinearLayout) rootView, title, displayNameInput, avatarButton, customFields, saveButton, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
