/*
 * Inflates the conversations screen and keeps typed references to its root CoordinatorLayout and
 * ten children, including the floating action button, empty-state text, retry button,
 * swipe-to-refresh container and a DiscipleRecyclerView list. inflate inflates without attaching,
 * optionally adds the root to the parent, then calls bind. bind resolves every child by id in a
 * fixed order; the first id not found stops the lookups and becomes a NullPointerException naming
 * that resource. Only a fully bound object is returned.
 */
package uk.co.valroro.feature.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.co.valroro.feature.message.R;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;
import uk.co.valroro.view.DiscipleRecyclerView;

/**
 * This class contains a "strong" reference to views with ids.
 */
public final class FragmentFmConversationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarBannerAnchorLayout appBarBannerAnchor;

  @NonNull
  public final BottomBannerAnchorLayout bottomBannerAnchor;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final TextView emptyText;

  /**
   * Bound from R.id.tutorialSkipButton, the same id DialogMessagesTutorialBinding uses for its
   * secondary Button, so renaming that id changes both bindings.
   */
  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Typed as DiscipleRecyclerView rather than a plain RecyclerView, so the view with id
   * messageList in this layout must be of that class or bind throws ClassCastException.
   */
  @NonNull
  public final DiscipleRecyclerView messageList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentFmConversationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarBannerAnchorLayout appBarBannerAnchor,
      @NonNull BottomBannerAnchorLayout bottomBannerAnchor,
      @NonNull FloatingActionButton floatingActionButton, @NonNull TextView emptyText,
      @NonNull MaterialButton retryButton, @NonNull LinearLayout contentContainer,
      @NonNull DiscipleRecyclerView messageList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appBarBannerAnchor = appBarBannerAnchor;
    this.bottomBannerAnchor = bottomBannerAnchor;
    this.floatingActionButton = floatingActionButton;
    this.emptyText = emptyText;
    this.retryButton = retryButton;
    this.contentContainer = contentContainer;
    this.messageList = messageList;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFmConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFmConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachToParent only controls the addView call below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragmentFmConversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFmConversationsBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in field order, and a break leaves id holding the first failed id. For
    // example, if the layout lacks the swipe refresh view, the first eight lookups succeed, the
    // ninth breaks, and the error names R.id.swipeRefresh while toolbar is never checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appBarBannerAnchor;
      AppBarBannerAnchorLayout appBarBannerAnchor =
          (AppBarBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarBannerAnchor == null) {
        break missingId;
      }

      id = R.id.bottomBannerAnchor;
      BottomBannerAnchorLayout bottomBannerAnchor =
          (BottomBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerAnchor == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tutorialSkipButton;
      // The cast expects a MaterialButton. A plain Button under this id would throw
      // ClassCastException rather than the missing-view error.
      MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.messageList;
      DiscipleRecyclerView messageList = (DiscipleRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a CoordinatorLayout, and the cast happens
      // only after all ten children are found.
      return new FragmentFmConversationsBinding((CoordinatorLayout) rootView, appBarLayout,
          appBarBannerAnchor, bottomBannerAnchor, floatingActionButton, emptyText, retryButton,
          contentContainer, messageList, swipeRefresh, toolbar);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
