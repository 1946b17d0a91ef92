/*
 * Inflates or wraps the app_webview layout and keeps typed references to its ConstraintLayout root
 * and five required child views. The inflate overloads build the view tree and then hand it to
 * bind. Callers that already hold an inflated root call bind directly. Because bind throws when
 * any child id is absent, a returned binding never holds a null view.
 */
package uk.co.valroro.feature.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.webview.NestedScrollWebView;
import uk.co.valroro.feature.webview.R;

public final class AppWebviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final NestedScrollWebView webView;

  /**
   * Parameters come in the order bind looks the views up, not in field order; bind is the only
   * caller and passes only views it has null-checked.
   */
  private AppWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull ContentLoadingProgressBar loadingProgress, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollWebView webView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.loadingProgress = loadingProgress;
    this.progressBar = progressBar;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the layout root's layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches by hand below, because inflating with true would
    // return the parent rather than the layout root that bind needs. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.app_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends up in the exception.
    int id;
    missingId: {
      id = R.id.text_view;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        // Leaving the block skips the return below, so id still names the failed lookup when the
        // exception is built.
        break missingId;
      }

      id = R.id.loading_progress;
      ContentLoadingProgressBar loadingProgress = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      NestedScrollWebView webView = (NestedScrollWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Casting the root means bind throws ClassCastException if given a root that is not a
      // ConstraintLayout.
      return new AppWebviewBinding((ConstraintLayout) rootView, textView, loadingProgress,
          progressBar, webView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
