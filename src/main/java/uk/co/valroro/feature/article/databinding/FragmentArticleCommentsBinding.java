/*
 * Binds the article comments layout to typed view fields the same way. inflate creates the layout
 * from fragmentArticleCommentsLayout, attaches it only when asked, and passes the root to bind.
 * bind checks seven child ids in order, casts the root to CoordinatorLayout for both getRoot() and
 * contentRoot, and throws a NullPointerException naming the first missing view.
 */
package uk.co.valroro.feature.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import uk.co.valroro.feature.article.ArticleResources;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.view.DiscipleRecyclerView;

public final class FragmentArticleCommentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from the commentsContainer id, so the field name and the id name differ.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Looked up with the commentsSpinner id, not loadingSpinner; FragmentArticleBinding's field of
   * the same name uses the other id.
   */
  @NonNull
  public final CircleProgressBar loadingSpinner;

  @NonNull
  public final AppBarBannerAnchorLayout bannerTop;

  @NonNull
  public final DiscipleRecyclerView commentsList;

  /**
   * Same instance as rootView, the inflated root cast in bind.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentArticleCommentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull AppBarLayout appBar,
      @NonNull CircleProgressBar loadingSpinner, @NonNull AppBarBannerAnchorLayout bannerTop,
      @NonNull DiscipleRecyclerView commentsList, @NonNull CoordinatorLayout contentRoot,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.appBar = appBar;
    this.loadingSpinner = loadingSpinner;
    this.bannerTop = bannerTop;
    this.commentsList = commentsList;
    this.contentRoot = contentRoot;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in FragmentArticleBinding, parent must be non-null when attachToParent is true, since the
    // view is added by hand after inflating unattached.
    View root = inflater.inflate(ArticleResources.layout.fragmentArticleCommentsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleCommentsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id pointing at the missing
    // view. For example, if commentsList is absent, the message names the resource for
    // ArticleResources.id.commentsList.
    missingId: {
      id = ArticleResources.id.commentsContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ArticleResources.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ArticleResources.id.commentsSpinner;
      CircleProgressBar loadingSpinner = (CircleProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = ArticleResources.id.bannerTop;
      AppBarBannerAnchorLayout bannerTop = (AppBarBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerTop == null) {
        break missingId;
      }

      id = ArticleResources.id.commentsList;
      DiscipleRecyclerView commentsList = (DiscipleRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here, after the first five lookups have passed.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = ArticleResources.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ArticleResources.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // contentRoot fills both the private rootView and the public contentRoot field.
      return new FragmentArticleCommentsBinding(contentRoot, frameContainer, appBar,
          loadingSpinner, bannerTop, commentsList, contentRoot, swipeRefresh, toolbar);
    }
    // Only reached after a break; the resource name, not the raw integer id, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
