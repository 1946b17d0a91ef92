/*
 * Gives the course details screen typed, non-null references to its views: the enroll, follow-up
 * and tab controls, the lessons list, the two member groups and the completion overlay. Both
 * inflate methods inflate the layout and hand its root to bind. bind looks up each child by id in
 * a fixed order, binds the included message block through ViewCourseMessageBinding, and calls the
 * private constructor only once every lookup has succeeded. A missing child ends bind with an
 * exception instead of a half-filled binding, and the fields never change after construction.
 */
package uk.co.valroro.feature.lms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import uk.co.valroro.feature.lms.R;
import uk.co.valroro.lib.design.member.MembersGroupView;

/**
 * Binds the fragment_course_details layout: a CoordinatorLayout root holding every view below;
 * message_block is the included view_course_message layout.
 */
public final class FragmentCourseDetailsBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout; callers reach it through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView courseCompletedAnimation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView lessons;

  @NonNull
  public final MembersGroupView membersEnrolled;

  @NonNull
  public final MembersGroupView membersCompleted;

  @NonNull
  public final Button enrollCourse;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final AppBarLayout nestedAppBar;

  @NonNull
  public final CollapsingToolbarLayout appBar;

  @NonNull
  public final LinearLayout tabsContainer;

  /**
   * A nested binding for the included message layout rather than a view, so its section and text
   * are reached through it.
   */
  @NonNull
  public final ViewCourseMessageBinding messageBlock;

  @NonNull
  public final TabLayout membersTab;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final ImageView courseImage;

  /**
   * Typed as a plain View, so only View methods are available on the overlay.
   */
  @NonNull
  public final View courseCompletedOverlay;

  @NonNull
  public final NestedScrollView courseDescription;

  @NonNull
  public final TextView courseDescriptionText;

  @NonNull
  public final Button nextCourseInfo;

  /**
   * Private: instances come only from bind, which passes every child after checking that it is
   * present.
   */
  private FragmentCourseDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView courseCompletedAnimation,
      @NonNull Toolbar toolbar,
      @NonNull RecyclerView lessons,
      @NonNull MembersGroupView membersEnrolled,
      @NonNull MembersGroupView membersCompleted,
      @NonNull Button enrollCourse,
      @NonNull ImageView premiumBadge,
      @NonNull AppBarLayout nestedAppBar,
      @NonNull CollapsingToolbarLayout appBar,
      @NonNull LinearLayout tabsContainer,
      @NonNull ViewCourseMessageBinding messageBlock,
      @NonNull TabLayout membersTab,
      @NonNull TextView courseName,
      @NonNull ImageView courseImage,
      @NonNull View courseCompletedOverlay,
      @NonNull NestedScrollView courseDescription,
      @NonNull TextView courseDescriptionText,
      @NonNull Button nextCourseInfo) {
    this.rootView = rootView;
    this.courseCompletedAnimation = courseCompletedAnimation;
    this.toolbar = toolbar;
    this.lessons = lessons;
    this.membersEnrolled = membersEnrolled;
    this.membersCompleted = membersCompleted;
    this.enrollCourse = enrollCourse;
    this.premiumBadge = premiumBadge;
    this.nestedAppBar = nestedAppBar;
    this.appBar = appBar;
    this.tabsContainer = tabsContainer;
    this.messageBlock = messageBlock;
    this.membersTab = membersTab;
    this.courseName = courseName;
    this.courseImage = courseImage;
    this.courseCompletedOverlay = courseCompletedOverlay;
    this.courseDescription = courseDescription;
    this.courseDescriptionText = courseDescriptionText;
    this.nextCourseInfo = nextCourseInfo;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but the view is attached below only when
    // asked; passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_course_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so the same missing-view check applies to inflated views and
    // to views bound directly.
    return bind(root);
  }

  /**
   * Also usable on a view that is already inflated; the root must be a CoordinatorLayout that
   * holds every id below.
   */
  @NonNull
  public static FragmentCourseDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends up in the exception.
    int id;
    // A labeled block: break jumps past the return to the exception, so the constructor runs only
    // when all lookups succeed.
    missingId: {
      id = R.id.course_completed_animation;
      // findChildViewById searches beneath the root; a view with this id but another class makes
      // the cast throw ClassCastException instead.
      LottieAnimationView courseCompletedAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (courseCompletedAnimation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.lessons;
      RecyclerView lessons = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lessons == null) {
        break missingId;
      }

      id = R.id.members_enrolled;
      MembersGroupView membersEnrolled = (MembersGroupView) ViewBindings.findChildViewById(rootView, id);
      if (membersEnrolled == null) {
        break missingId;
      }

      id = R.id.members_completed;
      MembersGroupView membersCompleted = (MembersGroupView) ViewBindings.findChildViewById(rootView, id);
      if (membersCompleted == null) {
        break missingId;
      }

      id = R.id.enroll_course;
      Button enrollCourse = (Button) ViewBindings.findChildViewById(rootView, id);
      if (enrollCourse == null) {
        break missingId;
      }

      id = R.id.premium_badge;
      ImageView premiumBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.nested_app_bar;
      AppBarLayout nestedAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (nestedAppBar == null) {
        break missingId;
      }

      id = R.id.app_bar;
      CollapsingToolbarLayout appBar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      LinearLayout tabsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      // The included layout is found by its include id and then bound by
      // ViewCourseMessageBinding.bind.
      id = R.id.message_block;
      View messageBlockView = ViewBindings.findChildViewById(rootView, id);
      if (messageBlockView == null) {
        break missingId;
      }
      // This nested bind throws on its own if message_section or message_text is missing, and
      // names that id rather than message_block.
      ViewCourseMessageBinding messageBlock = ViewCourseMessageBinding.bind(messageBlockView);

      id = R.id.members_tab;
      TabLayout membersTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (membersTab == null) {
        break missingId;
      }

      id = R.id.course_name;
      TextView courseName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_image;
      ImageView courseImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.course_completed_overlay;
      // The overlay needs no particular class, so any view with this id passes.
      View courseCompletedOverlay = (View) ViewBindings.findChildViewById(rootView, id);
      if (courseCompletedOverlay == null) {
        break missingId;
      }

      id = R.id.course_description;
      NestedScrollView courseDescription = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (courseDescription == null) {
        break missingId;
      }

      id = R.id.course_description_text;
      TextView courseDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (courseDescriptionText == null) {
        break missingId;
      }

      // The last lookup; reaching the next line means all eighteen children were found.
      id = R.id.next_course_info;
      Button nextCourseInfo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextCourseInfo == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a CoordinatorLayout fails only after
      // all children were found.
      return new FragmentCourseDetailsBinding((CoordinatorLayout) rootView, courseCompletedAnimation, toolbar, lessons, membersEnrolled, membersCompleted, enrollCourse, premiumBadge, nestedAppBar, appBar, tabsContainer, messageBlock, membersTab, courseName, courseImage, courseCompletedOverlay, courseDescription, courseDescriptionText, nextCourseInfo);
    }
    // Only reached through a break; getResourceName turns the id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, which matches the non-null contract that the fields
    // declare.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
