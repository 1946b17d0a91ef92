/*
 * Binds the prompt row, a ConstraintLayout with two buttons, a barrier and two text views. inflate
 * inflates the layout without attaching, adds it to the parent when requested, and then binds it.
 * bind looks up the five children in order and throws on the first missing id. It casts the root
 * only after all five are found.
 */
package uk.co.valroro.feature.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.notification.R;

public final class ItemNotificationPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are required views, so a prompt layout variant without a secondary button cannot
   * be bound by this class.
   */
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * The barrier has no content of its own, but bind still requires it to be present.
   */
  @NonNull
  public final Barrier buttonBarrier;

  /**
   * Despite its name, this field is bound from the promptTitleText id, not the titleText id used
   * by the activity row.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private ItemNotificationPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Barrier buttonBarrier,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.buttonBarrier = buttonBarrier;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the layout params during inflation. The root is attached by addView, and
   * only when attachToParent is true.
   */
  @NonNull
  public static ItemNotificationPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      // A view carrying the titleText id would not satisfy this lookup. The prompt layout must use
      // promptTitleText.
      id = R.id.promptTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ItemNotificationPromptBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, buttonBarrier, titleText, messageText);
    }
    // Reports the id of the first lookup that failed. For example, a missing buttonBarrier yields
    // that id's full resource name even if messageText is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
