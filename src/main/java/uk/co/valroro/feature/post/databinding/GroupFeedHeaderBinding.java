/*
 * Binds the header of a group wall under a FrameLayout root. Its children are a background image,
 * a logo, a name, a member count, two membership buttons, a membership text and a progress
 * indicator. Callers get an instance from an inflate overload, which builds the tree from
 * group_feed_header and then calls bind, or by passing an already inflated view straight to bind.
 * bind resolves all eight children in declaration order and stops at the first one that is absent,
 * throwing with that view's resource name. The constructor runs only after every lookup has
 * succeeded, so no field of a built instance is null.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of layout group_feed_header: the header row of a group's wall.
 */
public final class GroupFeedHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView groupHeaderBackgroundImage;

  @NonNull
  public final ImageView groupHeaderLogo;

  @NonNull
  public final TextView groupHeaderName;

  @NonNull
  public final TextView groupHeaderMembers;

  @NonNull
  public final MaterialButton groupInfoButtonRequestToJoin;

  @NonNull
  public final MaterialButton groupInfoButtonCancel;

  @NonNull
  public final TextView membership;

  @NonNull
  public final ProgressBar membershipStatusProgress;

  private GroupFeedHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView groupHeaderBackgroundImage, @NonNull ImageView groupHeaderLogo,
      @NonNull TextView groupHeaderName, @NonNull TextView groupHeaderMembers,
      @NonNull MaterialButton groupInfoButtonRequestToJoin,
      @NonNull MaterialButton groupInfoButtonCancel, @NonNull TextView membership,
      @NonNull ProgressBar membershipStatusProgress) {
    this.rootView = rootView;
    this.groupHeaderBackgroundImage = groupHeaderBackgroundImage;
    this.groupHeaderLogo = groupHeaderLogo;
    this.groupHeaderName = groupHeaderName;
    this.groupHeaderMembers = groupHeaderMembers;
    this.groupInfoButtonRequestToJoin = groupInfoButtonRequestToJoin;
    this.groupInfoButtonCancel = groupInfoButtonCancel;
    this.membership = membership;
    this.membershipStatusProgress = membershipStatusProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the header is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent is used only for layout params.
    // The conditional addView attaches the root and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.group_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFeedHeaderBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup past the labelled block, so the exception can name it.
    int id;
    // All eight lookups share one exit: a null result breaks here to the throw. For example, if
    // every view except membership is present, six checks pass, id becomes R.id.membership, and
    // membershipStatusProgress is never searched.
    missingId: {
      id = R.id.groupHeaderBackgroundImage;
      // findChildViewById is generic, so its result is cast to ImageView on assignment. A view
      // with this id but another type throws ClassCastException instead of reaching the missing-id
      // path.
      ImageView groupHeaderBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderBackgroundImage == null) {
        break missingId;
      }

      id = R.id.groupHeaderLogo;
      ImageView groupHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderLogo == null) {
        break missingId;
      }

      id = R.id.groupHeaderName;
      TextView groupHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderName == null) {
        break missingId;
      }

      id = R.id.groupHeaderMembers;
      TextView groupHeaderMembers = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderMembers == null) {
        break missingId;
      }

      // The two buttons are found and checked separately, so either one missing stops binding even
      // when the other is present.
      id = R.id.groupInfoButtonRequestToJoin;
      MaterialButton groupInfoButtonRequestToJoin = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoButtonRequestToJoin == null) {
        break missingId;
      }

      id = R.id.groupInfoButtonCancel;
      MaterialButton groupInfoButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoButtonCancel == null) {
        break missingId;
      }

      id = R.id.membership;
      TextView membership = ViewBindings.findChildViewById(rootView, id);
      if (membership == null) {
        break missingId;
      }

      id = R.id.membershipStatusProgress;
      ProgressBar membershipStatusProgress = ViewBindings.findChildViewById(rootView, id);
      if (membershipStatusProgress == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is cast to FrameLayout, so a layout
      // with a different top view fails here.
      return new GroupFeedHeaderBinding((FrameLayout) rootView, groupHeaderBackgroundImage,
          groupHeaderLogo, groupHeaderName, groupHeaderMembers, groupInfoButtonRequestToJoin,
          groupInfoButtonCancel, membership, membershipStatusProgress);
    }
    // Runs only after a break, when id holds the first unresolved id. getResourceName turns it
    // into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
