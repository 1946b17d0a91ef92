/*
 * Wraps the R_2.layout.k item, a RelativeLayout with no bound children, so it can be used wherever
 * a ViewBinding is expected. The inflate overloads inflate the layout and pass it to bind, which
 * checks only that the view is non-null and then casts it.
 */
package uk.co.valroro.feature.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.valroro.feature.music.R_2;

public final class MusicEmptyListElementBlankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MusicEmptyListElementBlankBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicEmptyListElementBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicEmptyListElementBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true needs a non-null parent, because the view is added to it by hand
    // after inflation.
    View root = inflater.inflate(R_2.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicEmptyListElementBlankBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only failure bind reports itself. A root
    // that is not a RelativeLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MusicEmptyListElementBlankBinding((RelativeLayout) rootView);
  }
}
