/*
 * Gives typed access to a home group card inflated from item_home_group, with its image and name.
 * Both inflate overloads end in bind. bind finds the two children under the card root and throws,
 * naming the first one that is missing.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of item_home_group: a group card of the home screen (image above the name).
 */
public final class ItemHomeGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final TextView groupName;

  private ItemHomeGroupBinding(@NonNull MaterialCardView rootView, @NonNull ImageView groupImage, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.groupImage = groupImage;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the card is built detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only provides layout params. The addView below attaches
    // the card when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGroupBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw can name it.
    int id;
    // If groupImage is missing, id is R.id.groupImage and the name is never searched. If only
    // groupName is missing, id is R.id.groupName.
    missingId: {
      id = R.id.groupImage;
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The card root is cast, so a different root type
      // throws ClassCastException.
      return new ItemHomeGroupBinding((MaterialCardView) rootView, groupImage, groupName);
    }
    // Reached only by a break; it turns the integer id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
