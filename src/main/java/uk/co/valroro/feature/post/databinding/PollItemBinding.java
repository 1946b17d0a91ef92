/*
 * Binds a postw_poll_item tree, whose root is a ViewFlipper, and exposes five views as final
 * fields: the option text, the result container, the bar view, the result option text and the
 * percentage text. The inflate overloads create the tree and pass it to bind. Bind looks each view
 * up in a fixed order and constructs the binding only when all five are found, so no field is ever
 * null.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.post.R;

/**
 * Holds the views of postw_poll_item. The root is a ViewFlipper: child 0 is the option, child 1
 * the result.
 */
public final class PollItemBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final TextView pollOption;

  @NonNull
  public final ConstraintLayout pollResult;

  @NonNull
  public final View pollBarChart;

  @NonNull
  public final TextView pollResultOption;

  @NonNull
  public final TextView pollPercentage;

  private PollItemBinding(@NonNull ViewFlipper rootView, @NonNull TextView pollOption,
      @NonNull ConstraintLayout pollResult, @NonNull View pollBarChart,
      @NonNull TextView pollResultOption, @NonNull TextView pollPercentage) {
    this.rootView = rootView;
    this.pollOption = pollOption;
    this.pollResult = pollResult;
    this.pollBarChart = pollBarChart;
    this.pollResultOption = pollResultOption;
    this.pollPercentage = pollPercentage;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static PollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; adding happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.postw_poll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this labelled block
    // leaves the first missing view's id for the message below. For example, if poll_result is
    // absent, poll_bar_chart and the views after it are never searched.
    missingId: {
      id = R.id.poll_option;
      TextView pollOption = ViewBindings.findChildViewById(rootView, id);
      if (pollOption == null) {
        break missingId;
      }

      id = R.id.poll_result;
      ConstraintLayout pollResult = ViewBindings.findChildViewById(rootView, id);
      if (pollResult == null) {
        break missingId;
      }

      id = R.id.poll_bar_chart;
      View pollBarChart = ViewBindings.findChildViewById(rootView, id);
      if (pollBarChart == null) {
        break missingId;
      }

      id = R.id.poll_result_option;
      TextView pollResultOption = ViewBindings.findChildViewById(rootView, id);
      if (pollResultOption == null) {
        break missingId;
      }

      id = R.id.poll_percentage;
      TextView pollPercentage = ViewBindings.findChildViewById(rootView, id);
      if (pollPercentage == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if rootView is
      // not a ViewFlipper.
      return new PollItemBinding((ViewFlipper) rootView, pollOption, pollResult, pollBarChart,
          pollResultOption, pollPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
