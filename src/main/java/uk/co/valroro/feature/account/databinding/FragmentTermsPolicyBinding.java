/*
 * Keeps the three required children of the fragment_terms_policy layout, a WebView, a progress bar
 * and an accept button under a LinearLayout root. inflate creates the tree and hands it to bind.
 * bind finds each id in order and throws a NullPointerException naming the first missing one, so a
 * returned binding has all three views.
 */
package uk.co.valroro.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.account.R;

/**
 * This class contains a "strong" reference to views with ids.
 */
public final class FragmentTermsPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button acceptButton;

  private FragmentTermsPolicyBinding(@NonNull LinearLayout rootView, @NonNull WebView webView, @NonNull ProgressBar progress, @NonNull Button acceptButton) {
    this.rootView = rootView;
    this.webView = webView;
    this.progress = progress;
    this.acceptButton = acceptButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with the parent only supplying layout parameters. A true attachToParent
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_terms_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsPolicyBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so for example a missing accept_button is reported by
    // name even though web_view and progress were found.
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentTermsPolicyBinding((LinearLayout) rootView, webView, progress, acceptButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
