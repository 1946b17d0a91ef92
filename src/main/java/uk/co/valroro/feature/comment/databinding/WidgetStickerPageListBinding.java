/*
 * Inflates the sticker page list layout and holds typed references to its root, view pager, tab
 * layout and progress bar. Both inflate overloads build the view tree and then hand it to bind.
 * bind looks up each required child by id in a fixed order and creates the binding only when all
 * three are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package uk.co.valroro.feature.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import uk.co.valroro.disciple.R;

public final class WidgetStickerPageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every view reference for
   * null.
   */
  private WidgetStickerPageListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WidgetStickerPageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStickerPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means the parent only supplies layout parameters;
    // attaching, when requested, is done separately by the addView call below.
    View root = inflater.inflate(R.layout.widget_sticker_page_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStickerPageListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves the block, id still
    // holds the resource that was not found.
    missingId: {
      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root layout is also exposed as its own field
      RelativeLayout contentLayout = (RelativeLayout) rootView;
      // The root view must be a RelativeLayout, or this cast throws ClassCastException;
      // contentLayout and the root field end up as the same object.
      return new WidgetStickerPageListBinding((RelativeLayout) rootView, viewPager, tabLayout,
          progressBar, contentLayout);
    }
    // For example, if view_pager is found but tab_layout is not, id still holds R.id.tab_layout,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
