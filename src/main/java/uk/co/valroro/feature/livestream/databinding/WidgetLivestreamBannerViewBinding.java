/*
 * Binds the livestream banner card layout to typed fields. inflate builds the view tree from
 * widget_livestream_banner_view and hands it to bind, which fetches each child view by id and
 * stops at the first one that is absent. The root must be a MaterialCardView. A binding holds the
 * root plus the views it found, for callers to fill in. All fields are final, so a binding stays
 * tied to the one view tree it was built from.
 */
package uk.co.valroro.feature.livestream.databinding;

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

import uk.co.valroro.feature.livestream.LiveStreamResources;

public final class WidgetLivestreamBannerViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind takes it straight from the view passed in, with no id lookup.
     */
    @NonNull
    private final MaterialCardView rootCard;

    @NonNull
    public final MaterialCardView contentCard;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final MaterialCardView bannerCard;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView viewerCountText;

    private WidgetLivestreamBannerViewBinding(@NonNull MaterialCardView rootCard,
            @NonNull MaterialCardView contentCard, @NonNull ImageView thumbnailImage,
            @NonNull ImageView avatarImage, @NonNull MaterialCardView bannerCard,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView viewerCountText) {
        this.rootCard = rootCard;
        this.contentCard = contentCard;
        this.thumbnailImage = thumbnailImage;
        this.avatarImage = avatarImage;
        this.bannerCard = bannerCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewerCountText = viewerCountText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static WidgetLivestreamBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached view: with no parent, the inflater gives the root no parent
        // layout params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetLivestreamBannerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, then adds the view itself below;
        // parent is still passed so the root gets layout params from it. If attachToParent is
        // true, parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(LiveStreamResources.layout.widget_livestream_banner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetLivestreamBannerViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before testing the result, so breaking out of this block
        // leaves id naming the first view that was missing; views after it are not checked.
        missingId: {
            // Throws ClassCastException if the given root is not a MaterialCardView.
            MaterialCardView rootCard = (MaterialCardView) rootView;

            id = LiveStreamResources.id.thumbnailImage;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = LiveStreamResources.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = LiveStreamResources.id.bannerCard;
            MaterialCardView bannerCard = ViewBindings.findChildViewById(rootView, id);
            if (bannerCard == null) {
                break missingId;
            }

            id = LiveStreamResources.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = LiveStreamResources.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = LiveStreamResources.id.viewerCountText;
            TextView viewerCountText = ViewBindings.findChildViewById(rootView, id);
            if (viewerCountText == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null; the root view fills both the
            // rootCard and the contentCard parameters.
            return new WidgetLivestreamBannerViewBinding((MaterialCardView) rootView, rootCard,
                    thumbnailImage, avatarImage, bannerCard, titleText, subtitleText,
                    viewerCountText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException instead if no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
