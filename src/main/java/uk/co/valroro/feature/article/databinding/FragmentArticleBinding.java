/*
 * Binds the article screen's layout to typed view fields. inflate creates the layout from
 * ArticleResources.layout.fragmentArticleLayout, attaches it to the parent only when asked, and
 * hands the root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only after all of them are found. The root itself is cast to CoordinatorLayout and
 * stored twice, as the value of getRoot() and as coordinatorContent. The first missing child stops
 * the lookup with a NullPointerException that names its resource.
 */
package uk.co.valroro.feature.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import uk.co.valroro.feature.article.ArticleResources;
import uk.co.valroro.feature.article.R;
import uk.co.valroro.feature.webview.AppWebView;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;

public final class FragmentArticleBinding implements ViewBinding {
  /**
   * Same object as coordinatorContent; kept private and exposed only through getRoot().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppWebView webView;

  @NonNull
  public final AppBarBannerAnchorLayout bannerTop;

  @NonNull
  public final BottomBannerAnchorLayout bannerBottom;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ProgressBar statusProgress;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorContent;

  @NonNull
  public final CircleProgressBar loadingSpinner;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final ProgressBar footerProgress;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Unlike every other child, its id comes from the module's R class rather than ArticleResources.
   */
  @NonNull
  public final ImageView sharePostButton;

  private FragmentArticleBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppWebView webView, @NonNull AppBarBannerAnchorLayout bannerTop,
      @NonNull BottomBannerAnchorLayout bannerBottom, @NonNull LinearLayout headerLayout,
      @NonNull TextView headerTitle, @NonNull ImageView headerIcon,
      @NonNull LinearLayout actionLayout, @NonNull TextView actionLabel,
      @NonNull LinearLayout statusLayout, @NonNull ImageView statusIcon,
      @NonNull ProgressBar statusProgress, @NonNull View divider,
      @NonNull RelativeLayout contentLayout, @NonNull CoordinatorLayout coordinatorContent,
      @NonNull CircleProgressBar loadingSpinner, @NonNull LinearLayout footerLayout,
      @NonNull ImageView footerIcon, @NonNull ProgressBar footerProgress,
      @NonNull AppToolbar toolbar, @NonNull ImageView sharePostButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.webView = webView;
    this.bannerTop = bannerTop;
    this.bannerBottom = bannerBottom;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.headerIcon = headerIcon;
    this.actionLayout = actionLayout;
    this.actionLabel = actionLabel;
    this.statusLayout = statusLayout;
    this.statusIcon = statusIcon;
    this.statusProgress = statusProgress;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.coordinatorContent = coordinatorContent;
    this.loadingSpinner = loadingSpinner;
    this.footerLayout = footerLayout;
    this.footerIcon = footerIcon;
    this.footerProgress = footerProgress;
    this.toolbar = toolbar;
    this.sharePostButton = sharePostButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and no parent layout params are
   * applied.
   */
  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false and then added by hand; when attachToParent is
    // true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(ArticleResources.layout.fragmentArticleLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated layout root, since inflating without attaching returns that root
    // rather than the parent.
    return bind(root);
  }

  /**
   * rootView must be the inflated root of this layout and a CoordinatorLayout; each child is
   * searched for among rootView's descendants by ViewBindings.findChildViewById.
   */
  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id of the view that
    // was not found. For example, if headerTitle is absent, the block exits with id equal to
    // ArticleResources.id.headerTitle, and the message names that resource.
    missingId: {
      id = ArticleResources.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ArticleResources.id.webView;
      AppWebView webView = (AppWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ArticleResources.id.bannerTop;
      AppBarBannerAnchorLayout bannerTop = (AppBarBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerTop == null) {
        break missingId;
      }

      id = ArticleResources.id.bannerBottom;
      BottomBannerAnchorLayout bannerBottom = (BottomBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerBottom == null) {
        break missingId;
      }

      id = ArticleResources.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ArticleResources.id.headerTitle;
      TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ArticleResources.id.headerIcon;
      ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = ArticleResources.id.actionLayout;
      LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ArticleResources.id.actionLabel;
      TextView actionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = ArticleResources.id.statusLayout;
      LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = ArticleResources.id.statusIcon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ArticleResources.id.statusProgress;
      ProgressBar statusProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (statusProgress == null) {
        break missingId;
      }

      id = ArticleResources.id.divider;
      // No cast here, so any view type with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ArticleResources.id.contentLayout;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The coordinator is the root itself, not a looked-up child, so this step cannot break out;
      // if the root is some other type, it throws ClassCastException instead.
      CoordinatorLayout coordinatorContent = (CoordinatorLayout) rootView;

      id = ArticleResources.id.loadingSpinner;
      CircleProgressBar loadingSpinner = (CircleProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = ArticleResources.id.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ArticleResources.id.footerIcon;
      ImageView footerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = ArticleResources.id.footerProgress;
      ProgressBar footerProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = ArticleResources.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.share_post_button;
      ImageView sharePostButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sharePostButton == null) {
        break missingId;
      }

      // coordinatorContent is passed twice, filling both rootView and the public
      // coordinatorContent field.
      return new FragmentArticleBinding(coordinatorContent, appBar, webView, bannerTop,
          bannerBottom, headerLayout, headerTitle, headerIcon, actionLayout, actionLabel,
          statusLayout, statusIcon, statusProgress, divider, contentLayout, coordinatorContent,
          loadingSpinner, footerLayout, footerIcon, footerProgress, toolbar, sharePostButton);
    }
    // Reached only through a break; getResourceName turns the saved id into a full resource name
    // and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers must catch NullPointerException, not a dedicated exception type, to handle a layout
    // that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
