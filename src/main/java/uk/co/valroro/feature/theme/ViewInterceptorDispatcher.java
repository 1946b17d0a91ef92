/*
 * Two-argument callback that routes to one of twenty-four theming or view hooks, chosen by kind at
 * construction. Most branches apply an Integer to a switch, progress bar, swipe-refresh layout,
 * tab layout, text input layout, text view or shimmer view. Others read toolbar attributes, set
 * web view page callbacks or render an SVG. The hook's return value is passed back unchanged, and
 * the caller must pair each kind with the argument types its branch casts to.
 */
package uk.co.valroro.feature.theme;

import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.webview.WebViewContainer;
import uk.co.valroro.image.SvgDrawableTranscoder;
import uk.co.valroro.lib.design.shimmer.ShimmerView;
import uk.co.valroro.lib.design.tabs.TabLayout;
import uk.co.valroro.lib.navigationui.ToolbarViewInterceptor;

public final class ViewInterceptorDispatcher implements Function2 {
  /**
   * Fixed per instance, so one object always forwards to the same hook.
   */
  public final int kind;

  public ViewInterceptorDispatcher(int kindVal) {
    super();
    kind = kindVal;
  }

  @Override
  public final Object invoke(Object kk, Object kk1) {
    // Casts happen inside each branch, so a mismatched kind and argument pair throws
    // ClassCastException only when invoked.
    switch(kind) {
      case 0:
        return OverrideCheckableViews.setSwitchThumbTint((Switch) kk, (Integer) kk1);
      case 1:
        return ProgressBarInterceptorKt.applyIndeterminateTintValue((ProgressBar) kk, (Integer) kk1);
      case 2:
        return ProgressBarInterceptorKt.applyIndeterminateTint((ProgressBar) kk, (Integer) kk1);
      case 3:
        return ProgressBarInterceptorKt.applyProgressBackgroundTint((ProgressBar) kk, (Integer) kk1);
      case 4:
        return ProgressBarInterceptorKt.applyProgressTint((ProgressBar) kk, (Integer) kk1);
      case 5:
        return SwipeRefreshLayoutInterceptorKt.applyProgressBackgroundColor((SwipeRefreshLayout) kk, (Integer) kk1);
      case 6:
        return SwipeRefreshLayoutInterceptorKt.applyColorScheme((SwipeRefreshLayout) kk, (Integer) kk1);
      case 7:
        return TabLayoutInterceptorKt.applyTabDefaultDividerTint((TabLayout) kk, (Integer) kk1);
      case 8:
        return TabLayoutInterceptorKt.applyTabTextColor((TabLayout) kk, (Integer) kk1);
      case 9:
        return TabLayoutInterceptorKt.applyTabSelectedTextColor((TabLayout) kk, (Integer) kk1);
      case 10:
        return TabLayoutInterceptorKt.applyTabIndicatorColor((TabLayout) kk, (Integer) kk1);
      case 11:
        return TabLayoutInterceptorKt.applyTabBackground((TabLayout) kk, (Integer) kk1);
      case 12:
        return TextInputLayoutInterceptorKt.applyDefaultHintTextColor((TextInputLayout) kk, (Integer) kk1);
      case 13:
        return TextInputLayoutInterceptorKt.applyBoxStrokeColor((TextInputLayout) kk, (Integer) kk1);
      case 14:
        return TextViewInterceptorKt.applyTextViewCompatTint((TextView) kk, (Integer) kk1);
      case 15:
        return TextViewInterceptorKt.applyTextColor((TextView) kk, (Integer) kk1);
      case 16:
        return TextViewInterceptorKt.applyLinkTextColor((TextView) kk, (Integer) kk1);
      case 17:
        // Here the second argument is the AttributeSet of a MaterialToolbar, not an Integer.
        return ToolbarInterceptor.onAttributesRead((MaterialToolbar) kk, (AttributeSet) kk1);
      case 18:
        // Cases 18 and 19 take a Function0 callback for the page-finished and page-started hooks.
        return WebViewContainer.setOnPageFinished((WebView) kk, (Function0) kk1);
      case 19:
        return WebViewContainer.setOnPageStarted((WebView) kk, (Function0) kk1);
      case 20:
        // The only branch without a view: it renders an SVG with the given RenderOptions.
        return SvgDrawableTranscoder.render((SVG) kk, (RenderOptions) kk1);
      case 21:
        return ShimmerView.Companion.bindColor1((ShimmerView) kk, (Integer) kk1);
      case 22:
        return ShimmerView.Companion.bindColor2((ShimmerView) kk, (Integer) kk1);
      // Kind 23 and every value outside 0 to 22, negatives included, land here and expect a plain
      // Toolbar plus an AttributeSet.
      default:
        return ToolbarViewInterceptor.onAttributesRead((Toolbar) kk, (AttributeSet) kk1);
    }
  }
}
