/*
 * Gives typed access to the menu layout's four child views through final fields, so callers need
 * no findViewById. Both inflate overloads end in bind, which can also take a root inflated
 * elsewhere. bind finds every child or throws, so a constructed binding never holds a null view.
 */
package uk.co.valroro.disciple.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.disciple.R;

/**
 * Binding for fragment_menu: the background image, the list of menu entries and the invite
 * container with its button.
 */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout inviteButton;

  @NonNull
  public final ImageView menuBackground;

  @NonNull
  public final Button menuButton;

  @NonNull
  public final RecyclerView menuList;

  private FragmentMenuBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout inviteButton,
      @NonNull ImageView menuBackground, @NonNull Button menuButton,
      @NonNull RecyclerView menuList) {
    this.rootView = rootView;
    this.inviteButton = inviteButton;
    this.menuBackground = menuBackground;
    this.menuButton = menuButton;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps root as the layout's own root, which bind
    // needs, while a parent still resolves layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first view not found: with
    // inviteButton and menuBackground present but menuButton absent, the message names menuButton.
    missingId: {
      id = R.id.inviteButton;
      FrameLayout inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.menuBackground;
      ImageView menuBackground = ViewBindings.findChildViewById(rootView, id);
      if (menuBackground == null) {
        break missingId;
      }

      id = R.id.menuButton;
      Button menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menuList;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root throws
      // ClassCastException here.
      return new FragmentMenuBinding((FrameLayout) rootView, inviteButton, menuBackground,
          menuButton, menuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
