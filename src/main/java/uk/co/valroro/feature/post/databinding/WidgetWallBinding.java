/*
 * Binds one widget_wall tree and exposes 47 of its views as final fields. These cover the author
 * header and menu, the ribbon, the scheduled date, the paragraph with its show-more text, the
 * processing text, the link card, the image pager with arrows and dots, the poll, the file card,
 * the button, and the like, comment, share and bookmark controls. Either inflate overload inflates
 * the layout and passes the root to bind, which resolves every view in field order and constructs
 * the binding only after all succeed. The binding sets no text, listener, adapter or visibility,
 * so each view starts as the layout declares it until calling code changes it.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.card.MaterialCardView;
import me.relex.circleindicator.CircleIndicator3;
import uk.co.valroro.feature.post.R;
import uk.co.valroro.feature.post.ui.video.ProgressLikeButton;
import uk.co.valroro.feature.preview.ui.LinkPreviewCard;
import uk.co.valroro.lib.design.member.MemberAvatarView;

/**
 * Holds the views of widget_wall: one wall post (WallWidget). The root is a vertical LinearLayout
 * of sections: author, scheduled date, paragraph, processing, link, images, poll, file, button,
 * social bar.
 */
public final class WidgetWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Section containers such as this one and the smaller views are separate fields. The lookup
   * searches the whole tree under the root, so how deeply a view is nested does not affect whether
   * it is found.
   */
  @NonNull
  public final LinearLayout wallAuthorWidget;

  /**
   * A MemberAvatarView from the shared design library, so a plain ImageView carrying this id would
   * fail the lookup with ClassCastException.
   */
  @NonNull
  public final MemberAvatarView postFanAvatar;

  /**
   * postFanName, statusitemTo, statusitemGroupName, statusitemDatetext and statusitemSponsored are
   * five separate TextViews, each found by its own id. Renaming any one id in the layout without
   * updating bind makes bind throw.
   */
  @NonNull
  public final TextView postFanName;

  @NonNull
  public final TextView statusitemTo;

  @NonNull
  public final TextView statusitemGroupName;

  @NonNull
  public final TextView statusitemDatetext;

  @NonNull
  public final TextView statusitemSponsored;

  /**
   * wallThreeDotsMenu, postDropdownIcon and menuProgressBar are separate fields; the binding does
   * not choose which of them is visible.
   */
  @NonNull
  public final FrameLayout wallThreeDotsMenu;

  @NonNull
  public final ImageView postDropdownIcon;

  @NonNull
  public final ProgressBar menuProgressBar;

  /**
   * ribbonTop, ribbonImage, ribbonText and ribbonBottom make up four lookups. If any of them is
   * absent, bind throws even when calling code never shows the ribbon.
   */
  @NonNull
  public final LinearLayout ribbonTop;

  @NonNull
  public final ImageView ribbonImage;

  @NonNull
  public final TextView ribbonText;

  /**
   * Typed as plain View, so any view carrying this id satisfies the lookup, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View ribbonBottom;

  @NonNull
  public final TextView scheduledAt;

  /**
   * wallParagraphWidget is a LinearLayout bound alongside the paragraph and showMore TextViews;
   * the binding sets no text on either.
   */
  @NonNull
  public final LinearLayout wallParagraphWidget;

  @NonNull
  public final TextView paragraph;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView wallProcessingWidget;

  /**
   * Bound directly as a LinkPreviewCard, so this section has no separate container field.
   */
  @NonNull
  public final LinkPreviewCard wallLinkWidget;

  @NonNull
  public final FrameLayout wallImageListWidget;

  /**
   * A ViewPager2 shows no pages until an adapter is set, and the binding sets none.
   */
  @NonNull
  public final ViewPager2 imageHorizontalList;

  /**
   * The two arrow ImageViews get no click handling from the binding; paging imageHorizontalList
   * when they are tapped is left to calling code.
   */
  @NonNull
  public final ImageView contentImageContainerLeftArrow;

  @NonNull
  public final ImageView contentImageContainerRightArrow;

  /**
   * The binding does not connect this indicator to imageHorizontalList; without that link it has
   * no pager to follow.
   */
  @NonNull
  public final CircleIndicator3 dotsIndicator;

  @NonNull
  public final LinearLayout wallPollWidget;

  @NonNull
  public final TextView pollQuestion;

  /**
   * A ViewFlipper shows one child at a time, index 0 unless changed. The binding leaves that
   * choice to the layout and calling code, and the same holds for resultsMessageSwitcher.
   */
  @NonNull
  public final ViewFlipper pollContentSwitcher;

  /**
   * No adapter is attached here, so the poll list stays empty until calling code sets one.
   */
  @NonNull
  public final RecyclerView pollList;

  @NonNull
  public final TextView pollHiddenStatus;

  @NonNull
  public final ViewFlipper resultsMessageSwitcher;

  /**
   * The file section is a MaterialCardView, bound next to attachmentName, attachmentType and the
   * download ImageView.
   */
  @NonNull
  public final MaterialCardView wallFileWidget;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final TextView attachmentType;

  @NonNull
  public final ImageView download;

  /**
   * The button section is a Button itself, with no container field around it.
   */
  @NonNull
  public final Button wallButtonWidget;

  /**
   * wallSocialWidget is bound just before the like, comment, share and bookmark controls in field
   * order.
   */
  @NonNull
  public final LinearLayout wallSocialWidget;

  @NonNull
  public final LinearLayout likePostButton;

  @NonNull
  public final ImageView likePostButtonIcon;

  @NonNull
  public final TextView likeCount;

  /**
   * likeProgressOverlay is a ProgressLikeButton kept apart from likePostButton, which is a
   * LinearLayout, and from its icon and count.
   */
  @NonNull
  public final ProgressLikeButton likeProgressOverlay;

  @NonNull
  public final LinearLayout commentButton;

  @NonNull
  public final TextView commentCount;

  /**
   * Shares the ProgressLikeButton type with likeProgressOverlay and bookmarkProgressOverlay, while
   * its icon is the separate sharePostButtonIcon ImageView.
   */
  @NonNull
  public final ProgressLikeButton sharePostButton;

  @NonNull
  public final ImageView sharePostButtonIcon;

  @NonNull
  public final ProgressLikeButton bookmarkProgressOverlay;

  /**
   * As a CheckBox it keeps its own checked state. Calling setChecked from code also fires any
   * OnCheckedChangeListener, so restoring state after a listener is added reports it as a change.
   */
  @NonNull
  public final CheckBox bookmarkButton;

  /**
   * Private; bind is its only caller and calls it only after all 47 lookups have returned views,
   * so no field is ever null.
   */
  private WidgetWallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout wallAuthorWidget,
      @NonNull MemberAvatarView postFanAvatar,
      @NonNull TextView postFanName,
      @NonNull TextView statusitemTo,
      @NonNull TextView statusitemGroupName,
      @NonNull TextView statusitemDatetext,
      @NonNull TextView statusitemSponsored,
      @NonNull FrameLayout wallThreeDotsMenu,
      @NonNull ImageView postDropdownIcon,
      @NonNull ProgressBar menuProgressBar,
      @NonNull LinearLayout ribbonTop,
      @NonNull ImageView ribbonImage,
      @NonNull TextView ribbonText,
      @NonNull View ribbonBottom,
      @NonNull TextView scheduledAt,
      @NonNull LinearLayout wallParagraphWidget,
      @NonNull TextView paragraph,
      @NonNull TextView showMore,
      @NonNull TextView wallProcessingWidget,
      @NonNull LinkPreviewCard wallLinkWidget,
      @NonNull FrameLayout wallImageListWidget,
      @NonNull ViewPager2 imageHorizontalList,
      @NonNull ImageView contentImageContainerLeftArrow,
      @NonNull ImageView contentImageContainerRightArrow,
      @NonNull CircleIndicator3 dotsIndicator,
      @NonNull LinearLayout wallPollWidget,
      @NonNull TextView pollQuestion,
      @NonNull ViewFlipper pollContentSwitcher,
      @NonNull RecyclerView pollList,
      @NonNull TextView pollHiddenStatus,
      @NonNull ViewFlipper resultsMessageSwitcher,
      @NonNull MaterialCardView wallFileWidget,
      @NonNull TextView attachmentName,
      @NonNull TextView attachmentType,
      @NonNull ImageView download,
      @NonNull Button wallButtonWidget,
      @NonNull LinearLayout wallSocialWidget,
      @NonNull LinearLayout likePostButton,
      @NonNull ImageView likePostButtonIcon,
      @NonNull TextView likeCount,
      @NonNull ProgressLikeButton likeProgressOverlay,
      @NonNull LinearLayout commentButton,
      @NonNull TextView commentCount,
      @NonNull ProgressLikeButton sharePostButton,
      @NonNull ImageView sharePostButtonIcon,
      @NonNull ProgressLikeButton bookmarkProgressOverlay,
      @NonNull CheckBox bookmarkButton) {
    this.rootView = rootView;
    this.wallAuthorWidget = wallAuthorWidget;
    this.postFanAvatar = postFanAvatar;
    this.postFanName = postFanName;
    this.statusitemTo = statusitemTo;
    this.statusitemGroupName = statusitemGroupName;
    this.statusitemDatetext = statusitemDatetext;
    this.statusitemSponsored = statusitemSponsored;
    this.wallThreeDotsMenu = wallThreeDotsMenu;
    this.postDropdownIcon = postDropdownIcon;
    this.menuProgressBar = menuProgressBar;
    this.ribbonTop = ribbonTop;
    this.ribbonImage = ribbonImage;
    this.ribbonText = ribbonText;
    this.ribbonBottom = ribbonBottom;
    this.scheduledAt = scheduledAt;
    this.wallParagraphWidget = wallParagraphWidget;
    this.paragraph = paragraph;
    this.showMore = showMore;
    this.wallProcessingWidget = wallProcessingWidget;
    this.wallLinkWidget = wallLinkWidget;
    this.wallImageListWidget = wallImageListWidget;
    this.imageHorizontalList = imageHorizontalList;
    this.contentImageContainerLeftArrow = contentImageContainerLeftArrow;
    this.contentImageContainerRightArrow = contentImageContainerRightArrow;
    this.dotsIndicator = dotsIndicator;
    this.wallPollWidget = wallPollWidget;
    this.pollQuestion = pollQuestion;
    this.pollContentSwitcher = pollContentSwitcher;
    this.pollList = pollList;
    this.pollHiddenStatus = pollHiddenStatus;
    this.resultsMessageSwitcher = resultsMessageSwitcher;
    this.wallFileWidget = wallFileWidget;
    this.attachmentName = attachmentName;
    this.attachmentType = attachmentType;
    this.download = download;
    this.wallButtonWidget = wallButtonWidget;
    this.wallSocialWidget = wallSocialWidget;
    this.likePostButton = likePostButton;
    this.likePostButtonIcon = likePostButtonIcon;
    this.likeCount = likeCount;
    this.likeProgressOverlay = likeProgressOverlay;
    this.commentButton = commentButton;
    this.commentCount = commentCount;
    this.sharePostButton = sharePostButton;
    this.sharePostButtonIcon = sharePostButtonIcon;
    this.bookmarkProgressOverlay = bookmarkProgressOverlay;
    this.bookmarkButton = bookmarkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, so callers need no cast to use LinearLayout methods
    // on it.
    return rootView;
  }

  @NonNull
  public static WidgetWallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout params; the explicit addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this block to
    // the shared throw, so the message always names the first view missing in field order.
    missingId: {
      // Lookups run from the author header down to the bookmark button. For example, if
      // poll_question and bookmark_button are both absent, the error names only poll_question,
      // because lookups after a failure never run.
      id = R.id.wall_author_widget;
      LinearLayout wallAuthorWidget = ViewBindings.findChildViewById(rootView, id);
      if (wallAuthorWidget == null) {
        break missingId;
      }

      id = R.id.post_fan_avatar;
      // Assigning the generic lookup to a typed local inserts a cast, so a view with the right id
      // but the wrong type throws ClassCastException instead of being skipped.
      MemberAvatarView postFanAvatar = ViewBindings.findChildViewById(rootView, id);
      if (postFanAvatar == null) {
        break missingId;
      }

      id = R.id.post_fan_name;
      TextView postFanName = ViewBindings.findChildViewById(rootView, id);
      if (postFanName == null) {
        break missingId;
      }

      id = R.id.statusitem_to;
      TextView statusitemTo = ViewBindings.findChildViewById(rootView, id);
      if (statusitemTo == null) {
        break missingId;
      }

      id = R.id.statusitem_group_name;
      TextView statusitemGroupName = ViewBindings.findChildViewById(rootView, id);
      if (statusitemGroupName == null) {
        break missingId;
      }

      id = R.id.statusitem_datetext;
      TextView statusitemDatetext = ViewBindings.findChildViewById(rootView, id);
      if (statusitemDatetext == null) {
        break missingId;
      }

      id = R.id.statusitem_sponsored;
      TextView statusitemSponsored = ViewBindings.findChildViewById(rootView, id);
      if (statusitemSponsored == null) {
        break missingId;
      }

      id = R.id.wall_three_dots_menu;
      FrameLayout wallThreeDotsMenu = ViewBindings.findChildViewById(rootView, id);
      if (wallThreeDotsMenu == null) {
        break missingId;
      }

      id = R.id.post_dropdown_icon;
      ImageView postDropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (postDropdownIcon == null) {
        break missingId;
      }

      id = R.id.menu_progress_bar;
      ProgressBar menuProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (menuProgressBar == null) {
        break missingId;
      }

      id = R.id.ribbon_top;
      LinearLayout ribbonTop = ViewBindings.findChildViewById(rootView, id);
      if (ribbonTop == null) {
        break missingId;
      }

      id = R.id.ribbon_image;
      ImageView ribbonImage = ViewBindings.findChildViewById(rootView, id);
      if (ribbonImage == null) {
        break missingId;
      }

      id = R.id.ribbon_text;
      TextView ribbonText = ViewBindings.findChildViewById(rootView, id);
      if (ribbonText == null) {
        break missingId;
      }

      id = R.id.ribbon_bottom;
      // Any View subclass is accepted here, matching the field's plain View type.
      View ribbonBottom = ViewBindings.findChildViewById(rootView, id);
      if (ribbonBottom == null) {
        break missingId;
      }

      id = R.id.scheduled_at;
      TextView scheduledAt = ViewBindings.findChildViewById(rootView, id);
      if (scheduledAt == null) {
        break missingId;
      }

      id = R.id.wall_paragraph_widget;
      LinearLayout wallParagraphWidget = ViewBindings.findChildViewById(rootView, id);
      if (wallParagraphWidget == null) {
        break missingId;
      }

      // paragraph is the only id here without a section prefix. It must stay unique in the tree,
      // or the earlier match is the one bound.
      id = R.id.paragraph;
      TextView paragraph = ViewBindings.findChildViewById(rootView, id);
      if (paragraph == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.wall_processing_widget;
      TextView wallProcessingWidget = ViewBindings.findChildViewById(rootView, id);
      if (wallProcessingWidget == null) {
        break missingId;
      }

      id = R.id.wall_link_widget;
      LinkPreviewCard wallLinkWidget = ViewBindings.findChildViewById(rootView, id);
      if (wallLinkWidget == null) {
        break missingId;
      }

      id = R.id.wall_image_list_widget;
      FrameLayout wallImageListWidget = ViewBindings.findChildViewById(rootView, id);
      if (wallImageListWidget == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's children in order and returns the first
      // match, so if this id occurred twice the earlier view would be bound.
      id = R.id.image_horizontal_list;
      ViewPager2 imageHorizontalList = ViewBindings.findChildViewById(rootView, id);
      if (imageHorizontalList == null) {
        break missingId;
      }

      id = R.id.content_image_container_left_arrow;
      ImageView contentImageContainerLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (contentImageContainerLeftArrow == null) {
        break missingId;
      }

      id = R.id.content_image_container_right_arrow;
      ImageView contentImageContainerRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (contentImageContainerRightArrow == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      CircleIndicator3 dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.wall_poll_widget;
      LinearLayout wallPollWidget = ViewBindings.findChildViewById(rootView, id);
      if (wallPollWidget == null) {
        break missingId;
      }

      id = R.id.poll_question;
      TextView pollQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pollQuestion == null) {
        break missingId;
      }

      id = R.id.poll_content_switcher;
      ViewFlipper pollContentSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (pollContentSwitcher == null) {
        break missingId;
      }

      id = R.id.poll_list;
      RecyclerView pollList = ViewBindings.findChildViewById(rootView, id);
      if (pollList == null) {
        break missingId;
      }

      id = R.id.poll_hidden_status;
      TextView pollHiddenStatus = ViewBindings.findChildViewById(rootView, id);
      if (pollHiddenStatus == null) {
        break missingId;
      }

      id = R.id.results_message_switcher;
      ViewFlipper resultsMessageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (resultsMessageSwitcher == null) {
        break missingId;
      }

      id = R.id.wall_file_widget;
      MaterialCardView wallFileWidget = ViewBindings.findChildViewById(rootView, id);
      if (wallFileWidget == null) {
        break missingId;
      }

      id = R.id.attachment_name;
      TextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.attachment_type;
      TextView attachmentType = ViewBindings.findChildViewById(rootView, id);
      if (attachmentType == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.wall_button_widget;
      Button wallButtonWidget = ViewBindings.findChildViewById(rootView, id);
      if (wallButtonWidget == null) {
        break missingId;
      }

      id = R.id.wall_social_widget;
      LinearLayout wallSocialWidget = ViewBindings.findChildViewById(rootView, id);
      if (wallSocialWidget == null) {
        break missingId;
      }

      // The social controls are looked up as like button, icon, count and overlay, then comment,
      // share and bookmark.
      id = R.id.like_post_button;
      LinearLayout likePostButton = ViewBindings.findChildViewById(rootView, id);
      if (likePostButton == null) {
        break missingId;
      }

      id = R.id.like_post_button_icon;
      ImageView likePostButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (likePostButtonIcon == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_progress_overlay;
      ProgressLikeButton likeProgressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (likeProgressOverlay == null) {
        break missingId;
      }

      id = R.id.comment_button;
      LinearLayout commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      // share_post_button is looked up as a ProgressLikeButton, not as a LinearLayout like
      // like_post_button and comment_button.
      id = R.id.share_post_button;
      ProgressLikeButton sharePostButton = ViewBindings.findChildViewById(rootView, id);
      if (sharePostButton == null) {
        break missingId;
      }

      id = R.id.share_post_button_icon;
      ImageView sharePostButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharePostButtonIcon == null) {
        break missingId;
      }

      id = R.id.bookmark_progress_overlay;
      ProgressLikeButton bookmarkProgressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkProgressOverlay == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds every local is non-null and the constructor
      // runs.
      id = R.id.bookmark_button;
      CheckBox bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // after every child lookup has passed.
      return new WidgetWallBinding((LinearLayout) rootView, wallAuthorWidget, postFanAvatar, postFanName, statusitemTo, statusitemGroupName, statusitemDatetext, statusitemSponsored, wallThreeDotsMenu, postDropdownIcon, menuProgressBar, ribbonTop, ribbonImage, ribbonText, ribbonBottom, scheduledAt, wallParagraphWidget, paragraph, showMore, wallProcessingWidget, wallLinkWidget, wallImageListWidget, imageHorizontalList, contentImageContainerLeftArrow, contentImageContainerRightArrow, dotsIndicator, wallPollWidget, pollQuestion, pollContentSwitcher, pollList, pollHiddenStatus, resultsMessageSwitcher, wallFileWidget, attachmentName, attachmentType, download, wallButtonWidget, wallSocialWidget, likePostButton, likePostButtonIcon, likeCount, likeProgressOverlay, commentButton, commentCount, sharePostButton, sharePostButtonIcon, bookmarkProgressOverlay, bookmarkButton);
    }
    // getResourceName turns the failing int id into its package, type and entry name, which makes
    // the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
