/*
 * Holds direct references to the views of an inflated hashtag sub-search layout whose root is a
 * CoordinatorLayout. It adds a collapsing toolbar, a chip group and two chips, and it has no
 * status text. Both inflate overloads end in bind, which resolves twelve child IDs in a fixed
 * order. It builds the binding only when all twelve are found; otherwise it throws, naming the
 * first absent ID. The layout has the same shape as the group sub-search binding, but its chips
 * use hashtag-prefixed IDs, so each binding only fits its own layout.
 */
package uk.co.valroro.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import uk.co.valroro.feature.search.SearchResources;
import uk.co.valroro.lib.design.appbar.AppToolbar;
import uk.co.valroro.lib.design.banner.AppBarBannerAnchorLayout;
import uk.co.valroro.lib.design.banner.BottomBannerAnchorLayout;

public final class FragmentSubSearchHashtagBinding implements ViewBinding {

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

	@NonNull
	public final CollapsingToolbarLayout collapsingToolbar;

	/**
	 * Not found by ID: bind casts the root view itself, so this always equals the object getRoot
	 * returns.
	 */
	@NonNull
	public final CoordinatorLayout coordinator;

	/**
	 * bind looks both chips up from the root, not from chipGroup, so nothing here checks that they
	 * sit inside the group.
	 */
	@NonNull
	public final Chip firstChip;

	@NonNull
	public final Chip secondChip;

	@NonNull
	public final ChipGroup chipGroup;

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
	 * Private, so only bind creates instances, after it has checked all fourteen arguments for
	 * null.
	 */
	private FragmentSubSearchHashtagBinding(
		@NonNull CoordinatorLayout rootLayout,
		@NonNull AppBarLayout appBar,
		@NonNull AppBarBannerAnchorLayout appBarBanner,
		@NonNull BottomBannerAnchorLayout bottomBanner,
		@NonNull CollapsingToolbarLayout collapsingToolbar,
		@NonNull CoordinatorLayout coordinator,
		@NonNull Chip firstChip,
		@NonNull Chip secondChip,
		@NonNull ChipGroup chipGroup,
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
		this.collapsingToolbar = collapsingToolbar;
		this.coordinator = coordinator;
		this.firstChip = firstChip;
		this.secondChip = secondChip;
		this.chipGroup = chipGroup;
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
	 * With no parent, the root's layout attributes produce no layout params, and the returned view
	 * is detached.
	 */
	@NonNull
	public static FragmentSubSearchHashtagBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentSubSearchHashtagBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent
	) {
		// attachToRoot is false so that inflate returns the layout root for bind; the parent only
		// supplies layout params, and attaching happens below.
		View root = inflater.inflate(SearchResources.layout.fragmentSubSearchHashtag, parent, false);
		// A true attachToParent needs a non-null parent, since addView is called on it directly.
		if (attachToParent) {
				parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentSubSearchHashtagBinding bind(@NonNull View rootView) {
		// Looks up every required child view; the first one missing is reported by its resource name.
		int id;
		// A failed lookup breaks out with id holding the ID it tried, which skips the return and
		// lands on the throw. For example, if every view up to chipGroup resolves but searchAppBar
		// does not, the message names searchAppBar.
		missingId: {
			id = SearchResources.id.appBar;
			// findChildViewById returns null only when no descendant has the ID; a view of the
			// wrong type fails this cast with a ClassCastException rather than the missing-view
			// error.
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
			// Checked before the root cast, so a missing collapsing toolbar is reported even when
			// the root has the wrong type.
			id = SearchResources.id.collapsingToolbar;
			CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
			if (collapsingToolbar == null) {
				break missingId;
			}
			// The root is cast, not searched for, so a root that is not a CoordinatorLayout throws
			// a ClassCastException here.
			CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
			// Binding this class to the group layout would fail here, because that layout's chips
			// carry group-prefixed IDs.
			id = SearchResources.id.hashtagFirstChip;
			Chip firstChip = (Chip) ViewBindings.findChildViewById(rootView, id);
			if (firstChip == null) {
				break missingId;
			}
			id = SearchResources.id.hashtagSecondChip;
			Chip secondChip = (Chip) ViewBindings.findChildViewById(rootView, id);
			if (secondChip == null) {
				break missingId;
			}
			id = SearchResources.id.chipGroup;
			ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
			if (chipGroup == null) {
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
			// Reached only after all twelve lookups succeed; rootView fills both the root and the
			// coordinator slots.
			return new FragmentSubSearchHashtagBinding((CoordinatorLayout) rootView, appBar,
					appBarBanner, bottomBanner, collapsingToolbar, coordinator, firstChip,
					secondChip, chipGroup, searchAppBar, resultsCoordinator, progressBar,
					resultsList, toolbar);
		}
		// Turns the integer ID into its package-qualified resource name, so the error shows a
		// readable ID.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
