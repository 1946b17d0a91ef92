/*
 * Wraps the new-conversation screen layout, whose root is a CoordinatorLayout, in an object that
 * holds typed references to fourteen of its child views. Callers either inflate the layout through
 * one of the two inflate overloads or pass an already-inflated root to bind. Both paths end in
 * bind, which looks up every required child by ID before it calls the private constructor. If any
 * child is absent, bind throws instead of returning a partly filled object, so each public field
 * of a returned instance refers to a real view.
 */
package uk.co.valroro.feature.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.valroro.feature.message.R_2;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;
import uk.co.valroro.view.DiscipleRecyclerView;

public final class FragmentFmNewConversationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppBarLayout secondaryAppBar;

  @NonNull
  public final AppBarBannerAnchorLayout appBarBanner;

  @NonNull
  public final BottomBannerAnchorLayout bottomBanner;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DiscipleRecyclerView recyclerView;

  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private FragmentFmNewConversationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppBarLayout secondaryAppBar,
      @NonNull AppBarBannerAnchorLayout appBarBanner, @NonNull BottomBannerAnchorLayout bottomBanner,
      @NonNull Flow flow, @NonNull ConstraintLayout constraintContainer,
      @NonNull AppCompatEditText inputText, @NonNull ImageView avatar,
      @NonNull CoordinatorLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull DiscipleRecyclerView recyclerView, @NonNull LinearLayout memberLayout,
      @NonNull AppToolbar toolbar, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.secondaryAppBar = secondaryAppBar;
    this.appBarBanner = appBarBanner;
    this.bottomBanner = bottomBanner;
    this.flow = flow;
    this.constraintContainer = constraintContainer;
    this.inputText = inputText;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.memberLayout = memberLayout;
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFmNewConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a parent and
    // stays detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFmNewConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root, which
    // bind needs, while a non-null parent still supplies layout parameters; attaching is done
    // separately below.
    View root = inflater.inflate(R_2.layout.fragment_fm_new_conversation, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFmNewConversationBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the ID of the first child that
    // was not found.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path.
    // Lookups run in a fixed order, so if both flow and toolbar are missing, the error names flow.
    missingId: {
      id = R_2.id.appBar;
      // findChildViewById searches the views under rootView and returns null when no view carries
      // the ID.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R_2.id.appBarLayout;
      AppBarLayout secondaryAppBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAppBar == null) {
        break missingId;
      }

      id = R_2.id.appBarBannerAnchor;
      AppBarBannerAnchorLayout appBarBanner = ViewBindings.findChildViewById(rootView, id);
      if (appBarBanner == null) {
        break missingId;
      }

      id = R_2.id.bottomBannerAnchor;
      BottomBannerAnchorLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R_2.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R_2.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R_2.id.inputText;
      AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R_2.id.iconImage;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R_2.id.contentLayout;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R_2.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R_2.id.messageList;
      DiscipleRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R_2.id.memberLayout;
      LinearLayout memberLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberLayout == null) {
        break missingId;
      }

      id = R_2.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R_2.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, even when every
      // child was found.
      return new FragmentFmNewConversationBinding((CoordinatorLayout) rootView, appBar,
          secondaryAppBar, appBarBanner, bottomBanner, flow, constraintContainer, inputText, avatar,
          contentLayout, progressBar, recyclerView, memberLayout, toolbar, footerLayout);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message, and it throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a value returned from bind always carries all fourteen
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
