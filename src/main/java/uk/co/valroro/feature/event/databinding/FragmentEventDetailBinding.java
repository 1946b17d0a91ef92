/*
 * Gives typed, non-null access to the views of the fragment_event_detail layout, a
 * CoordinatorLayout tree of app bar, toolbar, buttons, text and image views, layouts, a progress
 * bar, a swipe-to-refresh container and two included sub-layouts. inflate builds the tree,
 * optionally attaches it to a parent, and hands it to bind. bind checks twenty-eight ids one after
 * another and wraps the two included layouts in their own binding classes. Only when every lookup
 * succeeds does bind call the private constructor, so a binding object never exists with a null
 * field. The first absent id stops the process with an exception that names that id.
 */
package uk.co.valroro.feature.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import uk.co.valroro.feature.event.R;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;

/**
 * Instances are immutable once built: every field is final and set once by the constructor. Fields
 * are exposed directly rather than through getters, except the root, which is reached through
 * getRoot.
 */
public final class FragmentEventDetailBinding implements ViewBinding {

    /**
     * The top-level view of the layout. bind casts the view it receives to CoordinatorLayout only
     * at the very end, after all child lookups have passed.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The fields from here to toolbar are declared in the same order bind looks them up and the
     * constructor receives them. Keeping that order makes the long positional argument list easy
     * to check.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * This field uses a custom design-library type, so the view with id banner_anchor_layout must
     * be that class or a subclass. Otherwise the cast in bind throws ClassCastException.
     */
    @NonNull
    public final AppBarBannerAnchorLayout bannerAnchorLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ConstraintLayout firstConstraintLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final TextView fifthTextView;

    @NonNull
    public final TextView sixthTextView;

    @NonNull
    public final ImageView fourthImageView;

    @NonNull
    public final ConstraintLayout secondConstraintLayout;

    /**
     * This holds a nested binding, not a view. bind finds the included view by id and hands it to
     * ItemGigseventRsvpBinding.bind, so any checks on the include's own children happen inside
     * that call.
     */
    @NonNull
    public final ItemGigseventRsvpBinding rsvp;

    /**
     * This is built the same way as rsvp, from the view with id rsvp_buttons, by
     * ItemGigseventRsvpButtonsBinding.bind.
     */
    @NonNull
    public final ItemGigseventRsvpButtonsBinding rsvpButtons;

    /**
     * This field is typed as MaterialButton rather than Button. A plain Button carrying the
     * material_button id would therefore pass the null check's predecessor step only if it is a
     * MaterialButton, and otherwise fails the cast.
     */
    @NonNull
    public final MaterialButton materialButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView seventhTextView;

    @NonNull
    public final ConstraintLayout thirdConstraintLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final ImageView fifthImageView;

    @NonNull
    public final AppToolbar toolbar;

    /**
     * Private, so instances come only from bind, which passes non-null values for all twenty-nine
     * parameters. Assignment is purely positional. Swapping two arguments of the same type, such
     * as textView4 and textView5, compiles but points both fields at the wrong views.
     */
    private FragmentEventDetailBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull AppBarBannerAnchorLayout appBarBannerAnchorLayout, @NonNull Button button, @NonNull Button button2, @NonNull Button button3, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView2, @NonNull ImageView imageView2, @NonNull TextView textView3, @NonNull ImageView imageView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull ImageView imageView4, @NonNull ConstraintLayout constraintLayout2, @NonNull ItemGigseventRsvpBinding itemGigseventRsvpBinding, @NonNull ItemGigseventRsvpButtonsBinding itemGigseventRsvpButtonsBinding, @NonNull MaterialButton materialButton, @NonNull ProgressBar progressBar, @NonNull TextView textView7, @NonNull ConstraintLayout constraintLayout3, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageView imageView5, @NonNull AppToolbar appToolbar) {
        this.rootView = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.bannerAnchorLayout = appBarBannerAnchorLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.firstLinearLayout = linearLayout;
        this.secondLinearLayout = linearLayout2;
        this.firstTextView = textView;
        this.firstImageView = imageView;
        this.firstConstraintLayout = constraintLayout;
        this.secondTextView = textView2;
        this.secondImageView = imageView2;
        this.thirdTextView = textView3;
        this.thirdImageView = imageView3;
        this.fourthTextView = textView4;
        this.fifthTextView = textView5;
        this.sixthTextView = textView6;
        this.fourthImageView = imageView4;
        this.secondConstraintLayout = constraintLayout2;
        this.rsvp = itemGigseventRsvpBinding;
        this.rsvpButtons = itemGigseventRsvpButtonsBinding;
        this.materialButton = materialButton;
        this.progressBar = progressBar;
        this.seventhTextView = textView7;
        this.thirdConstraintLayout = constraintLayout3;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.fifthImageView = imageView5;
        this.toolbar = appToolbar;
    }

    /**
     * Looks up each required child in declaration order and stops at the first null. i is updated
     * just before each lookup, so when control drops out of the nest, i names the view that was
     * not found. For example, if progress_bar is absent, the twenty-two lookups before it succeed,
     * i equals R.id.progress_bar, and the exception message names that resource. Views after the
     * failing one are never looked up.
     */
    @NonNull
    public static FragmentEventDetailBinding bind(@NonNull View view) {
        int i = R.id.app_bar_layout;
        // A view found under this id but of a different class throws ClassCastException here,
        // before the null check.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
        if (appBarLayout != null) {
            i = R.id.banner_anchor_layout;
            AppBarBannerAnchorLayout appBarBannerAnchorLayout = (AppBarBannerAnchorLayout) ViewBindings.findChildViewById(view, i);
            if (appBarBannerAnchorLayout != null) {
                i = R.id.first_button;
                Button button = (Button) ViewBindings.findChildViewById(view, i);
                if (button != null) {
                    i = R.id.second_button;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                    if (button2 != null) {
                        i = R.id.third_button;
                        Button button3 = (Button) ViewBindings.findChildViewById(view, i);
                        if (button3 != null) {
                            i = R.id.first_linear_layout;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout != null) {
                                i = R.id.second_linear_layout;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout2 != null) {
                                    i = R.id.first_text_view;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = R.id.first_image_view;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView != null) {
                                            i = R.id.first_constraint_layout;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                            if (constraintLayout != null) {
                                                i = R.id.second_text_view;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView2 != null) {
                                                    i = R.id.second_image_view;
                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (imageView2 != null) {
                                                        i = R.id.third_text_view;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView3 != null) {
                                                            i = R.id.third_image_view;
                                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                            if (imageView3 != null) {
                                                                i = R.id.fourth_text_view;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (textView4 != null) {
                                                                    i = R.id.fifth_text_view;
                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (textView5 != null) {
                                                                        i = R.id.sixth_text_view;
                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (textView6 != null) {
                                                                            i = R.id.fourth_image_view;
                                                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                            if (imageView4 != null) {
                                                                                i = R.id.second_constraint_layout;
                                                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                if (constraintLayout2 != null) {
                                                                                    i = R.id.rsvp;
                                                                                    // The include is fetched as a plain View because its
                                                                                    // content is represented by its own binding class,
                                                                                    // not by a single widget type.
                                                                                    View rsvpView = ViewBindings.findChildViewById(view, i);
                                                                                    if (rsvpView != null) {
                                                                                        // If the nested bind throws, the exception leaves
                                                                                        // this method directly. It carries the nested
                                                                                        // binding's own message, not one built from i, and
                                                                                        // none of the lookups below run.
                                                                                        ItemGigseventRsvpBinding rsvpBinding = ItemGigseventRsvpBinding.bind(rsvpView);
                                                                                        // i moves on only after the nested rsvp binding has
                                                                                        // been built, so the remaining lookups report their
                                                                                        // own ids as before.
                                                                                        i = R.id.rsvp_buttons;
                                                                                        View rsvpButtonsView = ViewBindings.findChildViewById(view, i);
                                                                                        if (rsvpButtonsView != null) {
                                                                                            // This is the second and last nested binding. From
                                                                                            // here on, the lookups return widgets again.
                                                                                            ItemGigseventRsvpButtonsBinding rsvpButtonsBinding = ItemGigseventRsvpButtonsBinding.bind(rsvpButtonsView);
                                                                                            i = R.id.material_button;
                                                                                            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
                                                                                            if (materialButton != null) {
                                                                                                i = R.id.progress_bar;
                                                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                                                                                if (progressBar != null) {
                                                                                                    i = R.id.seventh_text_view;
                                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (textView7 != null) {
                                                                                                        i = R.id.third_constraint_layout;
                                                                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                                        if (constraintLayout3 != null) {
                                                                                                            i = R.id.swipe_refresh_layout;
                                                                                                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, i);
                                                                                                            if (swipeRefreshLayout != null) {
                                                                                                                i = R.id.fifth_image_view;
                                                                                                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (imageView5 != null) {
                                                                                                                    i = R.id.toolbar;
                                                                                                                    // toolbar is the final lookup, so its non-null
                                                                                                                    // result is the last condition before the object is
                                                                                                                    // built.
                                                                                                                    AppToolbar appToolbar = (AppToolbar) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (appToolbar != null) {
                                                                                                                        // The root cast happens only here. A root that is
                                                                                                                        // not a CoordinatorLayout passes all twenty-eight
                                                                                                                        // child lookups and then throws ClassCastException
                                                                                                                        // at this point.
                                                                                                                        return new FragmentEventDetailBinding((CoordinatorLayout) view, appBarLayout, appBarBannerAnchorLayout, button, button2, button3, linearLayout, linearLayout2, textView, imageView, constraintLayout, textView2, imageView2, textView3, imageView3, textView4, textView5, textView6, imageView4, constraintLayout2, rsvpBinding, rsvpButtonsBinding, materialButton, progressBar, textView7, constraintLayout3, swipeRefreshLayout, imageView5, appToolbar);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached whenever any lookup in the nest returns null. i holds the id that
        // failed, and getResourceName turns it into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so viewGroup only supplies layout params here. Attaching is done
        // separately below so that bind always receives the inflated root, never the parent.
        View view = layoutInflater.inflate(R.layout.fragment_event_detail, viewGroup, false);
        // When z is true, viewGroup must not be null, or addView throws NullPointerException after
        // inflation has already happened.
        if (z) {
            viewGroup.addView(view);
        }
        // bind runs after any attach. If a lookup fails, the exception is thrown while the
        // inflated view is already a child of viewGroup.
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout that bind received, which inflate creates fresh on each
        // call.
        return this.rootView;
    }
}
