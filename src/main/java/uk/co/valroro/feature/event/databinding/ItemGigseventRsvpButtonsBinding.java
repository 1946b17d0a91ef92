/*
 * Binds the item_gigsevent_rsvp_buttons layout: a LinearLayout root holding three
 * card-and-container pairs, looked up by the yes, maybe and no ids. inflate builds the layout and
 * hands its root to bind. bind casts the root first and then resolves the six children pair by
 * pair, card before container. The first missing id ends binding with an exception that names it.
 */
package uk.co.valroro.feature.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import uk.co.valroro.feature.event.R;

/**
 * container and rootLayout hold the same LinearLayout.
 */
public final class ItemGigseventRsvpButtonsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Assigned the root itself in bind, not found by a child lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final MaterialCardView yesCard;

    @NonNull
    public final LinearLayout yesContainer;

    @NonNull
    public final MaterialCardView maybeCard;

    @NonNull
    public final LinearLayout maybeContainer;

    @NonNull
    public final MaterialCardView noCard;

    @NonNull
    public final LinearLayout noContainer;

    /**
     * Called only from bind, once all six lookups are non-null.
     */
    private ItemGigseventRsvpButtonsBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull LinearLayout container,
        @NonNull MaterialCardView yesCard,
        @NonNull LinearLayout yesContainer,
        @NonNull MaterialCardView maybeCard,
        @NonNull LinearLayout maybeContainer,
        @NonNull MaterialCardView noCard,
        @NonNull LinearLayout noContainer
    ) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.yesCard = yesCard;
        this.yesContainer = yesContainer;
        this.maybeCard = maybeCard;
        this.maybeContainer = maybeContainer;
        this.noCard = noCard;
        this.noContainer = noContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * No parent, so no root LayoutParams are generated at inflation.
     */
    @NonNull
    public static ItemGigseventRsvpButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGigseventRsvpButtonsBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // With attachToRoot false, inflate returns the item root even when a parent is given.
        View root = inflater.inflate(R.layout.item_gigsevent_rsvp_buttons, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGigseventRsvpButtonsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root cast comes before any lookup, so a root of another type throws
            // ClassCastException before any id is checked. Java's definite-assignment rules allow
            // id to be unset here, because every break follows an assignment to id.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.yes_card;
            MaterialCardView yesCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (yesCard == null) {
                break missingId;
            }

            id = R.id.yes_container;
            LinearLayout yesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (yesContainer == null) {
                break missingId;
            }

            id = R.id.maybe_card;
            MaterialCardView maybeCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (maybeCard == null) {
                break missingId;
            }

            id = R.id.maybe_container;
            LinearLayout maybeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (maybeContainer == null) {
                break missingId;
            }

            id = R.id.no_card;
            MaterialCardView noCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (noCard == null) {
                break missingId;
            }

            id = R.id.no_container;
            LinearLayout noContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (noContainer == null) {
                break missingId;
            }

            // rootView is passed twice, as rootLayout and as container.
            return new ItemGigseventRsvpButtonsBinding((LinearLayout) rootView, container, yesCard,
                yesContainer, maybeCard, maybeContainer, noCard, noContainer);
        }
        // For example, if maybe_container is missing while yes_card and yes_container exist, the
        // message names maybe_container and the no pair is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
