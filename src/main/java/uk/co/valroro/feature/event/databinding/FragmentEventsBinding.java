/*
 * Holds typed references to the views of the fragment_events layout so callers can reach them
 * without repeated lookups. The inflate overloads build the layout and hand its root to bind, and
 * bind can also wrap a view inflated elsewhere. bind looks up each child by id in a fixed order,
 * casts it to its widget type and passes all of them to the private constructor. The first absent
 * child stops binding with an exception that names its id. Every field is final and set once, so a
 * binding stays tied to the view tree it was built from.
 */
package uk.co.valroro.feature.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.valroro.feature.event.R;
import uk.co.valroro.feature.event.ui.EventFilterGroup;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;

/**
 * rootLayout and coordinatorLayout are the same CoordinatorLayout instance, because bind passes
 * rootView for both.
 */
public final class FragmentEventsBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is private, but the same object is also exposed through
     * coordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppBarBannerAnchorLayout appBarBanner;

    @NonNull
    public final BottomBannerAnchorLayout bottomBanner;

    /**
     * This is not a separate child view: bind fills it with the root view itself.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final EventFilterGroup filterGroup;

    @NonNull
    public final AppBarLayout secondaryAppBar;

    /**
     * A nested CoordinatorLayout found by the sub_coordinator id. It is a different object from
     * the root.
     */
    @NonNull
    public final CoordinatorLayout contentLayout;

    @NonNull
    public final RecyclerView eventsList;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final AppToolbar toolbar;

    /**
     * Private, so instances come from bind, which has already checked every argument for null
     * before calling.
     */
    private FragmentEventsBinding(
        @NonNull CoordinatorLayout rootLayout,
        @NonNull AppBarLayout appBarLayout,
        @NonNull AppBarBannerAnchorLayout appBarBanner,
        @NonNull BottomBannerAnchorLayout bottomBanner,
        @NonNull CoordinatorLayout coordinatorLayout,
        @NonNull EventFilterGroup filterGroup,
        @NonNull AppBarLayout secondaryAppBar,
        @NonNull CoordinatorLayout contentLayout,
        @NonNull RecyclerView eventsList,
        @NonNull SwipeRefreshLayout swipeRefresh,
        @NonNull AppToolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.appBarBanner = appBarBanner;
        this.bottomBanner = bottomBanner;
        this.coordinatorLayout = coordinatorLayout;
        this.filterGroup = filterGroup;
        this.secondaryAppBar = secondaryAppBar;
        this.contentLayout = contentLayout;
        this.eventsList = eventsList;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes get no LayoutParams until the
     * view is added to a container.
     */
    @NonNull
    public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEventsBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false makes inflate return the layout's own root rather than parent, and a given
        // parent still shapes the LayoutParams. Attaching is done by hand below when requested.
        View root = inflater.inflate(R.layout.fragment_events, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEventsBinding bind(@NonNull View rootView) {
        // Each lookup sets id before it is checked, so after a break id holds the id of the view
        // that was not found.
        int id;
        // Labeled block: every break skips the constructor call and falls through to the exception
        // below. A full pass returns from inside the block.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.app_bar_banner;
            AppBarBannerAnchorLayout appBarBanner = (AppBarBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarBanner == null) {
                break missingId;
            }

            id = R.id.bottom_banner;
            BottomBannerAnchorLayout bottomBanner = (BottomBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBanner == null) {
                break missingId;
            }

            // The root doubles as coordinatorLayout without any lookup. A root that is not a
            // CoordinatorLayout throws ClassCastException here, after three ids have been found
            // and before filter_group is checked.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.filter_group;
            EventFilterGroup filterGroup = (EventFilterGroup) ViewBindings.findChildViewById(rootView, id);
            if (filterGroup == null) {
                break missingId;
            }

            id = R.id.secondary_app_bar_layout;
            AppBarLayout secondaryAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondaryAppBar == null) {
                break missingId;
            }

            id = R.id.sub_coordinator;
            CoordinatorLayout contentLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.events_list;
            RecyclerView eventsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (eventsList == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All ten child views are non-null at this point, which matches the @NonNull fields.
            return new FragmentEventsBinding((CoordinatorLayout) rootView, appBarLayout,
                appBarBanner, bottomBanner, coordinatorLayout, filterGroup, secondaryAppBar,
                contentLayout, eventsList, swipeRefresh, toolbar);
        }
        // Turns the numeric id into its full resource name for the message. For example, if both
        // app_bar_layout and toolbar are absent, only app_bar_layout is reported, because checking
        // stops at the first miss.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
