/*
 * Binds the popup_newpost tree and exposes twenty views of the post editor as final fields, from
 * the toolbar and progress view, through the text field, link preview and attachment list, to the
 * camera, gallery, GIF, live, schedule and advanced option icons. Either inflate overload inflates
 * the layout and hands the root to bind. Bind resolves every view in field order and only then
 * constructs the binding. The fields are final and set once, so a binding stays tied to the tree
 * it was built from, and inflating again yields a new, separate binding.
 */
package uk.co.valroro.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.post.R;
import uk.co.valroro.feature.post.ui.addpost.PostProgressView;
import uk.co.valroro.feature.preview.ui.LinkPreviewCard;
import uk.co.valroro.view.EditTextSelectable;

/**
 * Holds the views of popup_newpost: the create / edit post screen.
 */
public final class PopupNewpostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the AppCompat Toolbar from androidx, not android.widget.Toolbar, so it is the type
   * that AppCompat's setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PostProgressView progressBar;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final ImageView statusitemPostedbythumb;

  /**
   * A LinearLayout rather than a Button, so any click handling has to be set on the layout itself.
   */
  @NonNull
  public final LinearLayout postSettingsButton;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView groupArrow;

  @NonNull
  public final EditTextSelectable newPostText;

  @NonNull
  public final LinkPreviewCard linkPreview;

  /**
   * The binding attaches no adapter, so the list shows no items until calling code sets one.
   */
  @NonNull
  public final RecyclerView attachmentsList;

  /**
   * schedulePostInfo, scheduleDate and scheduleClear are three separate lookups. The binding sets
   * no text or visibility on them, so they keep what the layout declares.
   */
  @NonNull
  public final LinearLayout schedulePostInfo;

  @NonNull
  public final TextView scheduleDate;

  @NonNull
  public final ImageView scheduleClear;

  @NonNull
  public final LinearLayout attachLayout;

  @NonNull
  public final ImageView addFromCamera;

  @NonNull
  public final ImageView addFromGallery;

  @NonNull
  public final ImageView addGifButton;

  @NonNull
  public final ImageView goLiveButton;

  @NonNull
  public final ImageView schedule;

  @NonNull
  public final ImageView advancedOptionsButton;

  private PopupNewpostBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull PostProgressView progressBar,
      @NonNull ScrollView scrollContent,
      @NonNull ImageView statusitemPostedbythumb,
      @NonNull LinearLayout postSettingsButton,
      @NonNull TextView groupName,
      @NonNull ImageView groupArrow,
      @NonNull EditTextSelectable newPostText,
      @NonNull LinkPreviewCard linkPreview,
      @NonNull RecyclerView attachmentsList,
      @NonNull LinearLayout schedulePostInfo,
      @NonNull TextView scheduleDate,
      @NonNull ImageView scheduleClear,
      @NonNull LinearLayout attachLayout,
      @NonNull ImageView addFromCamera,
      @NonNull ImageView addFromGallery,
      @NonNull ImageView addGifButton,
      @NonNull ImageView goLiveButton,
      @NonNull ImageView schedule,
      @NonNull ImageView advancedOptionsButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.scrollContent = scrollContent;
    this.statusitemPostedbythumb = statusitemPostedbythumb;
    this.postSettingsButton = postSettingsButton;
    this.groupName = groupName;
    this.groupArrow = groupArrow;
    this.newPostText = newPostText;
    this.linkPreview = linkPreview;
    this.attachmentsList = attachmentsList;
    this.schedulePostInfo = schedulePostInfo;
    this.scheduleDate = scheduleDate;
    this.scheduleClear = scheduleClear;
    this.attachLayout = attachLayout;
    this.addFromCamera = addFromCamera;
    this.addFromGallery = addFromGallery;
    this.addGifButton = addGifButton;
    this.goLiveButton = goLiveButton;
    this.schedule = schedule;
    this.advancedOptionsButton = advancedOptionsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNewpostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNewpostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true the root is added next,
    // which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.popup_newpost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNewpostBinding bind(@NonNull View rootView) {
    // Each view is looked up by id; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the toolbar is checked first
      // and only the earliest gap is named.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      PostProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.statusitemPostedbythumb;
      ImageView statusitemPostedbythumb = ViewBindings.findChildViewById(rootView, id);
      if (statusitemPostedbythumb == null) {
        break missingId;
      }

      id = R.id.postSettingsButton;
      LinearLayout postSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (postSettingsButton == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupArrow;
      ImageView groupArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupArrow == null) {
        break missingId;
      }

      id = R.id.newPostText;
      // Assigning to a typed local makes the generic lookup cast its result, so a view with this
      // id but of another type throws ClassCastException here instead of returning null.
      EditTextSelectable newPostText = ViewBindings.findChildViewById(rootView, id);
      if (newPostText == null) {
        break missingId;
      }

      id = R.id.linkPreview;
      LinkPreviewCard linkPreview = ViewBindings.findChildViewById(rootView, id);
      if (linkPreview == null) {
        break missingId;
      }

      id = R.id.attachmentsList;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.schedulePostInfo;
      LinearLayout schedulePostInfo = ViewBindings.findChildViewById(rootView, id);
      if (schedulePostInfo == null) {
        break missingId;
      }

      id = R.id.scheduleDate;
      TextView scheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDate == null) {
        break missingId;
      }

      id = R.id.scheduleClear;
      ImageView scheduleClear = ViewBindings.findChildViewById(rootView, id);
      if (scheduleClear == null) {
        break missingId;
      }

      id = R.id.attachLayout;
      LinearLayout attachLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachLayout == null) {
        break missingId;
      }

      id = R.id.addFromCamera;
      ImageView addFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (addFromCamera == null) {
        break missingId;
      }

      id = R.id.addFromGallery;
      ImageView addFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (addFromGallery == null) {
        break missingId;
      }

      id = R.id.addGifButton;
      ImageView addGifButton = ViewBindings.findChildViewById(rootView, id);
      if (addGifButton == null) {
        break missingId;
      }

      id = R.id.goLiveButton;
      ImageView goLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (goLiveButton == null) {
        break missingId;
      }

      id = R.id.schedule;
      ImageView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.advancedOptionsButton;
      ImageView advancedOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedOptionsButton == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PopupNewpostBinding((LinearLayout) rootView, toolbar, progressBar, scrollContent, statusitemPostedbythumb, postSettingsButton, groupName, groupArrow, newPostText, linkPreview, attachmentsList, schedulePostInfo, scheduleDate, scheduleClear, attachLayout, addFromCamera, addFromGallery, addGifButton, goLiveButton, schedule, advancedOptionsButton);
    }
    // getResourceName gives the package, type and entry name of id, which reads better in a crash
    // report than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
