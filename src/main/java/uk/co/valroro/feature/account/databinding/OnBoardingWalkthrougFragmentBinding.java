/*
 * Binds the on_boarding_walkthroug_fragment layout, whose root is itself a ComposeView. bind looks
 * up no children: it casts the root and stores that same object in both rootView and composeView.
 * inflate builds the view and passes it to bind, optionally attaching it to a parent first.
 */
package uk.co.valroro.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import uk.co.valroro.feature.account.R;

/**
 * This class contains a "strong" reference to views with ids.
 */
public final class OnBoardingWalkthrougFragmentBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private OnBoardingWalkthrougFragmentBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnBoardingWalkthrougFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingWalkthrougFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; a true attachToParent needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.on_boarding_walkthroug_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingWalkthrougFragmentBinding bind(@NonNull View rootView) {
    // An explicit check in place of the per-id lookups, so a null root fails with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is the ComposeView, so both fields hold the same instance; a root of any other type
    // throws ClassCastException.
    ComposeView composeView = (ComposeView) rootView;
    return new OnBoardingWalkthrougFragmentBinding((ComposeView) rootView, composeView);
  }
}
