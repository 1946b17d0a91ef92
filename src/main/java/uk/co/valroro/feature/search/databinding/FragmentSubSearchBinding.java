/*
 * Holds direct references to the views of an inflated sub-search layout whose root is a
 * CoordinatorLayout. Both inflate overloads end in bind, and callers that already have the root
 * view can call bind directly. bind resolves each child by resource ID in a fixed order and builds
 * the binding only when every lookup succeeds; otherwise it throws, naming the first ID it could
 * not find. The status text is found under subSearchStatusText and is looked up before the app bar
 * and results views, which sets the order in which missing views are reported.
 */
package uk.co.valroro.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.valroro.feature.search.SearchResources;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;

public final class FragmentSubSearchBinding implements ViewBinding {

	/**
	 * getRoot returns this view; it is the same object as coordinator, because bind passes
	 * rootView for both.
	 */
	@NonNull
	private final CoordinatorLayout rootLayout;

	@NonNull
	public final AppBarLayout appBar;

	@NonNull
	public final AppBarBannerAnchorLayout appBarBanner;

	@NonNull
	public final BottomBannerAnchorLayout bottomBanner;

	/**
	 * Not found by ID: bind casts the root view itself, so this is always the object getRoot
	 * returns.
	 */
	@NonNull
	public final CoordinatorLayout coordinator;

	@NonNull
	public final TextView statusText;

	@NonNull
	public final AppBarLayout searchAppBar;

	@NonNull
	public final CoordinatorLayout resultsCoordinator;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final RecyclerView resultsList;

	@NonNull
	public final AppToolbar toolbar;

	/**
	 * Private, so only bind creates instances. Note the parameter order: statusText comes before
	 * searchAppBar, matching the lookup order in bind.
	 */
	private FragmentSubSearchBinding(
		@NonNull CoordinatorLayout rootLayout,
		@NonNull AppBarLayout appBar,
		@NonNull AppBarBannerAnchorLayout appBarBanner,
		@NonNull BottomBannerAnchorLayout bottomBanner,
		@NonNull CoordinatorLayout coordinator,
		@NonNull TextView statusText,
		@NonNull AppBarLayout searchAppBar,
		@NonNull CoordinatorLayout resultsCoordinator,
		@NonNull ProgressBar progressBar,
		@NonNull RecyclerView resultsList,
		@NonNull AppToolbar toolbar
	) {
		this.rootLayout = rootLayout;
		this.appBar = appBar;
		this.appBarBanner = appBarBanner;
		this.bottomBanner = bottomBanner;
		this.coordinator = coordinator;
		this.statusText = statusText;
		this.searchAppBar = searchAppBar;
		this.resultsCoordinator = resultsCoordinator;
		this.progressBar = progressBar;
		this.resultsList = resultsList;
		this.toolbar = toolbar;
	}

	/**
	 * Narrows ViewBinding's View return type to CoordinatorLayout.
	 */
	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootLayout;
	}

	/**
	 * With no parent, the root's layout attributes produce no layout params, and the view stays
	 * detached.
	 */
	@NonNull
	public static FragmentSubSearchBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentSubSearchBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent
	) {
		// attachToRoot is false so that inflate returns the root rather than the parent, which
		// bind needs; the parent still supplies layout params, and the attach is done by hand
		// below.
		View root = inflater.inflate(SearchResources.layout.fragmentSubSearch, parent, false);
		// A true attachToParent needs a non-null parent, because addView is called on it directly.
		if (attachToParent) {
				parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentSubSearchBinding bind(@NonNull View rootView) {
		// Looks up every required child view; the first one missing is reported by its resource name.
		int id;
		// A failed lookup breaks out with id still holding the ID it tried. For example, if the
		// three banner and app bar views resolve but subSearchStatusText does not, the throw
		// reports subSearchStatusText, even when searchAppBar is also absent.
		missingId: {
			id = SearchResources.id.appBar;
			// findChildViewById returns null only when no descendant has the ID; a view with that
			// ID but the wrong type fails this cast with a ClassCastException instead.
			AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}
			id = SearchResources.id.appBarBanner;
			AppBarBannerAnchorLayout appBarBanner = (AppBarBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBarBanner == null) {
				break missingId;
			}
			id = SearchResources.id.bottomBanner;
			BottomBannerAnchorLayout bottomBanner = (BottomBannerAnchorLayout) ViewBindings.findChildViewById(rootView, id);
			if (bottomBanner == null) {
				break missingId;
			}
			// The root is cast, not looked up, so a root of another type throws a
			// ClassCastException here rather than the missing-view error.
			CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
			// This layout uses its own status text ID, not the statusText ID of the main search
			// binding, so this lookup would fail against that layout.
			id = SearchResources.id.subSearchStatusText;
			TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (statusText == null) {
				break missingId;
			}
			id = SearchResources.id.searchAppBar;
			AppBarLayout searchAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
			if (searchAppBar == null) {
				break missingId;
			}
			id = SearchResources.id.resultsCoordinator;
			CoordinatorLayout resultsCoordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
			if (resultsCoordinator == null) {
				break missingId;
			}
			id = SearchResources.id.progressBar;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}
			id = SearchResources.id.resultsList;
			RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (resultsList == null) {
				break missingId;
			}
			id = SearchResources.id.toolbar;
			AppToolbar toolbar = (AppToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}
			// Reached only after all nine lookups succeed; rootView fills both the root and the
			// coordinator slots.
			return new FragmentSubSearchBinding((CoordinatorLayout) rootView, appBar, appBarBanner,
					bottomBanner, coordinator, statusText, searchAppBar, resultsCoordinator,
					progressBar, resultsList, toolbar);
		}
		// The stored integer is turned into its package-qualified resource name, so the message
		// shows a readable ID.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
