/*
 * Holds typed references to the child views of the attachment list-item layout, whose root is a
 * MaterialCardView. Both inflate overloads end in bind, as does passing an already inflated root.
 * bind looks up each required child once and builds the immutable holder through the private
 * constructor. A missing child makes bind throw, so a holder exists only when every lookup
 * succeeded.
 */
package uk.co.valroro.feature.attachment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import uk.co.valroro.feature.attachment.R;

public final class ListItemAttachmentBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView actionCard;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final MaterialCardView detailCard;
    @NonNull
    public final MaterialCardView previewCard;
    @NonNull
    public final ImageView previewImage;
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * MaterialCardView.
     */
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ImageView typeIcon;

    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null.
     */
    private ListItemAttachmentBinding(@NonNull MaterialCardView rootView, @NonNull ImageView icon, @NonNull MaterialCardView previewCard, @NonNull ImageView previewImage, @NonNull MaterialCardView actionCard, @NonNull MaterialCardView detailCard, @NonNull ImageView typeIcon, @NonNull TextView nameText, @NonNull ImageView statusIcon, @NonNull ImageView actionIcon) {
        this.rootView = rootView;
        this.icon = icon;
        this.previewCard = previewCard;
        this.previewImage = previewImage;
        this.actionCard = actionCard;
        this.detailCard = detailCard;
        this.typeIcon = typeIcon;
        this.nameText = nameText;
        this.statusIcon = statusIcon;
        this.actionIcon = actionIcon;
    }

    /**
     * Looks up the children one after another in nested null checks, stopping at the first absent
     * view.
     */
    @NonNull
    public static ListItemAttachmentBinding bind(@NonNull View rootView) {
        // i is set to the id of each lookup before it runs, so when a check fails it names exactly
        // the view that was absent for the error message below.
        int i = R.id.attachmentIcon;
        ImageView icon = ((ImageView) ViewBindings.findChildViewById(rootView, i));
        if (icon != null) {
            i = R.id.actionCard;
            MaterialCardView previewCard = ((MaterialCardView) ViewBindings.findChildViewById(rootView, i));
            if (previewCard != null) {
                i = R.id.previewImage;
                ImageView previewImage = ((ImageView) ViewBindings.findChildViewById(rootView, i));
                if (previewImage != null) {
                    // Casting the root throws ClassCastException if the layout's top view is not a
                    // MaterialCardView.
                    MaterialCardView card = ((MaterialCardView) rootView);
                    i = R.id.detailCard;
                    MaterialCardView detailCard = ((MaterialCardView) ViewBindings.findChildViewById(rootView, i));
                    if (detailCard != null) {
                        i = R.id.thumbnailIcon;
                        ImageView thumbnail = ((ImageView) ViewBindings.findChildViewById(rootView, i));
                        if (thumbnail != null) {
                            i = R.id.nameText;
                            TextView name = ((TextView) ViewBindings.findChildViewById(rootView, i));
                            if (name != null) {
                                i = R.id.typeIcon;
                                ImageView type = ((ImageView) ViewBindings.findChildViewById(rootView, i));
                                if (type != null) {
                                    i = R.id.actionIcon;
                                    ImageView actionIcon = ((ImageView) ViewBindings.findChildViewById(rootView, i));
                                    if (actionIcon != null) {
                                        return new ListItemAttachmentBinding(card, icon, previewCard, previewImage, card, detailCard, thumbnail, name, type, actionIcon);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its resource name, so the message names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout parameters are applied and the view is
        // left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the inflater returns the layout's own root rather
        // than the parent, which bind needs. Attaching is then done by hand.
        View root = inflater.inflate(R.layout.listItemAttachment, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
