/*
 * Collects the views of the item_gigsevent_rsvp layout into one immutable object. inflate creates
 * the layout without attaching it, adds it to a parent if asked, and then calls bind. bind
 * resolves eight ids beneath the root in a fixed order and stops at the first one that is missing,
 * throwing an exception with its resource name. The root ConstraintLayout is stored twice, as the
 * value of getRoot and as buttonsLayout, so it can be reached through either one.
 */
package uk.co.valroro.feature.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.valroro.feature.event.R;

/**
 * buttonsLayout and rootLayout are the same instance, so a change made through one is visible
 * through the other.
 */
public final class ItemGigseventRsvpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final ImageView iconImage;

    /**
     * Bound to the view with the summary id.
     */
    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView avatarImage;

    /**
     * Not looked up: bind assigns the root view here.
     */
    @NonNull
    public final ConstraintLayout buttonsLayout;

    /**
     * The LinearLayout with the buttons_group id. It is a different view from buttonsLayout.
     */
    @NonNull
    public final LinearLayout buttonsContainer;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Bound to the view with the counter id.
     */
    @NonNull
    public final TextView countText;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ItemGigseventRsvpBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull View firstDivider,
        @NonNull View secondDivider,
        @NonNull ImageView iconImage,
        @NonNull TextView statusText,
        @NonNull ImageView avatarImage,
        @NonNull ConstraintLayout buttonsLayout,
        @NonNull LinearLayout buttonsContainer,
        @NonNull ProgressBar progressBar,
        @NonNull TextView countText
    ) {
        this.rootLayout = rootLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.iconImage = iconImage;
        this.statusText = statusText;
        this.avatarImage = avatarImage;
        this.buttonsLayout = buttonsLayout;
        this.buttonsContainer = buttonsContainer;
        this.progressBar = progressBar;
        this.countText = countText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Convenience form with no parent and no attaching.
     */
    @NonNull
    public static ItemGigseventRsvpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGigseventRsvpBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false keeps the returned view as the item root. Attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.item_gigsevent_rsvp, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGigseventRsvpBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as a single failure exit. id records which lookup failed.
        missingId: {
            id = R.id.first_divider;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.second_divider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.summary;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // The cast happens partway through, so a root that is not a ConstraintLayout throws
            // ClassCastException after five ids have been found and before buttons_group is
            // checked.
            ConstraintLayout buttonsLayout = (ConstraintLayout) rootView;

            id = R.id.buttons_group;
            LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            return new ItemGigseventRsvpBinding((ConstraintLayout) rootView, firstDivider,
                secondDivider, iconImage, statusText, avatarImage, buttonsLayout, buttonsContainer,
                progressBar, countText);
        }
        // For example, if summary is absent, the exception names the summary id, and avatar and
        // the ids after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
