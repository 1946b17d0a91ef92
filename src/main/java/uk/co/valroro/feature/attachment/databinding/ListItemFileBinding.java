/*
 * Gives typed access to the views of the file list-item layout, including two ConstraintLayout
 * Barrier views, under a MaterialCardView root. Both inflate overloads feed the freshly inflated
 * root into bind, which resolves each child by id and passes them to the private constructor. If
 * any child is missing, bind throws instead of returning a partly filled holder, so every field of
 * an instance is non-null.
 */
package uk.co.valroro.feature.attachment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import uk.co.valroro.feature.attachment.R;

public final class ListItemFileBinding implements ViewBinding {
    @NonNull
    public final Barrier bottomBarrier;
    @NonNull
    public final MaterialCardView contentCard;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final MaterialCardView actionCard;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Barrier topBarrier;
    /**
     * Returned by getRoot, typed as the view class the layout's root must have.
     */
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only bind calls this, after confirming that each view reference is non-null.
     */
    private ListItemFileBinding(@NonNull MaterialCardView rootView, @NonNull Barrier topBarrier, @NonNull ImageView iconView, @NonNull MaterialCardView contentCard, @NonNull MaterialCardView actionCard, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView statusIcon, @NonNull ProgressBar progressBar, @NonNull Barrier bottomBarrier) {
        this.rootView = rootView;
        this.topBarrier = topBarrier;
        this.iconView = iconView;
        this.contentCard = contentCard;
        this.actionCard = actionCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.bottomBarrier = bottomBarrier;
    }

    @NonNull
    public static ListItemFileBinding bind(@NonNull View rootView) {
        // i is reassigned before every lookup, so after a failed null check it still identifies
        // the view that could not be found.
        int i = R.id.fileBarrier;
        Barrier topBarrier = ((Barrier) ViewBindings.findChildViewById(rootView, i));
        if (topBarrier != null) {
            i = R.id.attachmentIcon;
            ImageView iconView = ((ImageView) ViewBindings.findChildViewById(rootView, i));
            if (iconView != null) {
                // Throws ClassCastException if the inflated root is some other view type.
                MaterialCardView card = ((MaterialCardView) rootView);
                i = R.id.fileCard;
                MaterialCardView fileCard = ((MaterialCardView) ViewBindings.findChildViewById(rootView, i));
                if (fileCard != null) {
                    i = R.id.titleText;
                    TextView title = ((TextView) ViewBindings.findChildViewById(rootView, i));
                    if (title != null) {
                        i = R.id.subtitleText;
                        TextView subtitle = ((TextView) ViewBindings.findChildViewById(rootView, i));
                        if (subtitle != null) {
                            i = R.id.thumbnailIcon;
                            ImageView status = ((ImageView) ViewBindings.findChildViewById(rootView, i));
                            if (status != null) {
                                i = R.id.nameText;
                                ProgressBar progress = ((ProgressBar) ViewBindings.findChildViewById(rootView, i));
                                if (progress != null) {
                                    i = R.id.bottomBarrier;
                                    Barrier bottomBarrier = ((Barrier) ViewBindings.findChildViewById(rootView, i));
                                    if (bottomBarrier != null) {
                                        return new ListItemFileBinding(card, topBarrier, iconView, card, fileCard, title, subtitle, status, progress, bottomBarrier);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached after a failed lookup. The resource name of id i makes the exception
        // message readable, for example naming the subtitle view when only its lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attachment, so the caller must add getRoot
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here so the returned view is the layout root that bind expects,
        // not the parent.
        View root = inflater.inflate(R.layout.listItemFile, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Narrows the ViewBinding contract to MaterialCardView so callers need no cast.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
