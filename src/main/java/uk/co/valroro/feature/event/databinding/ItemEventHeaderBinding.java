/*
 * Binds the item_event_header layout, whose root TextView is the only view bound. bind does no
 * child lookups, so it can never report a missing id.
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

public final class ItemEventHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootText;

    /**
     * Same object as the root: bind passes one TextView for both fields.
     */
    @NonNull
    public final TextView headerText;

    private ItemEventHeaderBinding(@NonNull TextView rootText, @NonNull TextView headerText) {
        this.rootText = rootText;
        this.headerText = headerText;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootText;
    }

    @NonNull
    public static ItemEventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEventHeaderBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_event_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEventHeaderBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would produce a binding
        // whose fields are null. The message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView textView = (TextView) rootView;
        TextView headerText = textView;
        return new ItemEventHeaderBinding(textView, headerText);
    }
}
