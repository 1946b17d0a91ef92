/*
 * Typed wrapper for the empty_list_events layout, whose root is itself a single TextView. inflate
 * creates the view and bind wraps an existing one, and getRoot hands that TextView back.
 */
package uk.co.valroro.feature.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.valroro.feature.event.R;

public final class EmptyListEventsBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    private EmptyListEventsBinding(@NonNull TextView textView) {
        this.rootView = textView;
    }

    @NonNull
    public static EmptyListEventsBinding bind(@NonNull View view) {
        if (view != null) {
            // The cast assumes the bound view is the TextView root of this layout. Passing any
            // other kind of view throws ClassCastException.
            return new EmptyListEventsBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static EmptyListEventsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static EmptyListEventsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so viewGroup only supplies layout params. The view is attached by
        // the next step only when z is true, and in that case viewGroup must not be null.
        View view = layoutInflater.inflate(R.layout.empty_list_events, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        // bind runs after any attach, so if the cast fails the inflated view has already been
        // added to viewGroup.
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final TextView getRoot() {
        return this.rootView;
    }
}
