/*
 * Keeps the views of the fragment_register layout in final fields: two text inputs, two buttons,
 * two clickable text views and a progress bar under a LinearLayout root. The static inflate
 * overloads create the view tree and hand its root to bind, the only path to the private
 * constructor. bind resolves the seven ids one after another and aborts at the first one it cannot
 * find. No instance is built with a missing view, so every field is non-null.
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
public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button ssoButton;

  @NonNull
  public final TextView switchModeButton;

  @NonNull
  public final TextView forgotPasswordButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText emailInput, @NonNull EditText passwordInput, @NonNull Button submitButton, @NonNull Button ssoButton, @NonNull TextView switchModeButton, @NonNull TextView forgotPasswordButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
    this.ssoButton = ssoButton;
    this.switchModeButton = switchModeButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters; attaching is a separate step so
    // that it happens only when asked for.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup. After a break it still holds the failing id, which
    // getResourceName turns into a readable name for the exception message.
    int id;
    missingId: {
      id = R.id.email_input;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when no descendant has the id.
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.sso_button;
      Button ssoButton = ViewBindings.findChildViewById(rootView, id);
      if (ssoButton == null) {
        break missingId;
      }
      id = R.id.switch_mode_button;
      TextView switchModeButton = ViewBindings.findChildViewById(rootView, id);
      if (switchModeButton == null) {
        break missingId;
      }
      id = R.id.forgot_password_button;
      TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // All seven views were found; the cast requires a LinearLayout root.
      return new FragmentRegisterBinding((LinearLayout) rootView, emailInput, passwordInput, submitButton, ssoButton, switchModeButton, forgotPasswordButton, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
