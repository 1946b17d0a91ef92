/*
 * Builds a binding for one event item: inflate creates the item_event layout and passes its root
 * to bind, which looks up each child by id and casts it to its expected widget type. divider and
 * eventOnlineBadge are kept as plain View, so any widget type with those ids is accepted. The root
 * must be a ConstraintLayout, and that cast happens only after every lookup has succeeded.
 */
package uk.co.valroro.feature.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import uk.co.valroro.feature.event.R;

/**
 * Typed handles to the views of R.layout.item_event. bind resolves all eight children and fails on
 * the first one that is absent.
 */
public final class ItemEventBinding implements ViewBinding {
    /**
     * Returned by getRoot. The ConstraintLayout cast happens in bind, not during inflation.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    /**
     * A ConstraintLayout child found by the content_layout id. It is a different object from the
     * root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Typed as View, so the binding exposes no widget-specific methods for it.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final View eventOnlineBadge;

    /**
     * Reached only through bind, after every lookup has returned non-null.
     */
    private ItemEventBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull ImageView imageView,
        @NonNull TextView textView,
        @NonNull ConstraintLayout contentLayout,
        @NonNull View divider,
        @NonNull MaterialCardView cardView,
        @NonNull ImageView secondImage,
        @NonNull TextView secondText,
        @NonNull View eventOnlineBadge
    ) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.cardView = cardView;
        this.secondImage = secondImage;
        this.secondText = secondText;
        this.eventOnlineBadge = eventOnlineBadge;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes produce no LayoutParams until the
     * view is added somewhere.
     */
    @NonNull
    public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEventBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false makes inflate return the item's root, which bind needs. A given parent still
        // supplies the LayoutParams.
        View root = inflater.inflate(R.layout.item_event, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEventBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the code after this block, with id still set to the id of
        // the missing view.
        missingId: {
            id = R.id.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            // No cast here, so a divider of any View subclass passes.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.card_view;
            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.second_image;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.event_online_badge;
            View eventOnlineBadge = ViewBindings.findChildViewById(rootView, id);
            if (eventOnlineBadge == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all eight children have been found.
            return new ItemEventBinding((ConstraintLayout) rootView, imageView, textView,
                contentLayout, divider, cardView, secondImage, secondText, eventOnlineBadge);
        }
        // The resource name makes the message readable. For example, a missing card_view is the
        // one reported even if second_image is also absent, because checking stopped at card_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
