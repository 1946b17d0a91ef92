/*
 * Gives the invite screen typed handles to its five child views, held as final fields. Both
 * inflate overloads, and callers with a root already inflated, go through bind. bind checks the
 * views in declaration order and throws on the first absent one, so every field of a returned
 * binding is non-null.
 */
package uk.co.valroro.disciple.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.disciple.R;

/**
 * Binding for invite_fragment: the invite title and link, the copy button with its progress and
 * the share button.
 */
public final class InviteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inviteTitleText;

  @NonNull
  public final TextView inviteLinkText;

  @NonNull
  public final Button inviteCopyButton;

  @NonNull
  public final ProgressBar inviteCopyButtonProgress;

  @NonNull
  public final Button shareButton;

  /**
   * Private, so every instance comes from bind after all five lookups succeeded.
   */
  private InviteFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView inviteTitleText,
      @NonNull TextView inviteLinkText, @NonNull Button inviteCopyButton,
      @NonNull ProgressBar inviteCopyButtonProgress, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.inviteTitleText = inviteTitleText;
    this.inviteLinkText = inviteLinkText;
    this.inviteCopyButton = inviteCopyButton;
    this.inviteCopyButtonProgress = inviteCopyButtonProgress;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView returns the layout root itself rather than the
    // parent, which bind requires; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.invite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and falls through to the throw,
    // carrying the id of the lookup that failed, e.g. R.id.inviteCopyButtonProgress when only that
    // view is missing.
    missingId: {
      id = R.id.inviteTitleText;
      TextView inviteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitleText == null) {
        break missingId;
      }

      id = R.id.inviteLinkText;
      TextView inviteLinkText = ViewBindings.findChildViewById(rootView, id);
      if (inviteLinkText == null) {
        break missingId;
      }

      id = R.id.inviteCopyButton;
      Button inviteCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteCopyButton == null) {
        break missingId;
      }

      id = R.id.inviteCopyButtonProgress;
      ProgressBar inviteCopyButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (inviteCopyButtonProgress == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new InviteFragmentBinding((LinearLayout) rootView, inviteTitleText, inviteLinkText,
          inviteCopyButton, inviteCopyButtonProgress, shareButton);
    }
    // getResourceName expands the int id into its package, type and entry name for the message;
    // the thrown type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
