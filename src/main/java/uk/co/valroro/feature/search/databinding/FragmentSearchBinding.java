/*
 * Holds direct references to the views of an inflated search layout whose root is a
 * CoordinatorLayout, so callers can skip repeated lookups. Both inflate overloads end in bind, and
 * a caller that already has the root view can call bind itself. bind resolves each child by
 * resource ID in a fixed order and builds the binding only when every lookup succeeds; otherwise
 * it throws, naming the first ID it could not find. Once an instance exists, all its fields are
 * final and non-null.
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

public final class FragmentSearchBinding implements ViewBinding {

	/**
	 * getRoot returns this view, and it is the same object as coordinator, because bind passes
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
	public final AppBarLayout searchAppBar;

	@NonNull
	public final CoordinatorLayout resultsCoordinator;

	@NonNull
	public final TextView statusText;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final RecyclerView resultsList;

	@NonNull
	public final AppToolbar toolbar;

	/**
	 * Private, so instances come only from bind, which has already checked every argument for
	 * null.
	 */
	private FragmentSearchBinding(
		@NonNull CoordinatorLayout rootLayout,
		@NonNull AppBarLayout appBar,
		@NonNull AppBarBannerAnchorLayout appBarBanner,
		@NonNull BottomBannerAnchorLayout bottomBanner,
		@NonNull CoordinatorLayout coordinator,
		@NonNull AppBarLayout searchAppBar,
		@NonNull CoordinatorLayout resultsCoordinator,
		@NonNull TextView statusText,
		@NonNull ProgressBar progressBar,
		@NonNull RecyclerView resultsList,
		@NonNull AppToolbar toolbar
	) {
		this.rootLayout = rootLayout;
		this.appBar = appBar;
		this.appBarBanner = appBarBanner;
		this.bottomBanner = bottomBanner;
		this.coordinator = coordinator;
		this.searchAppBar = searchAppBar;
		this.resultsCoordinator = resultsCoordinator;
		this.statusText = statusText;
		this.progressBar = progressBar;
		this.resultsList = resultsList;
		this.toolbar = toolbar;
	}

	/**
	 * Narrows ViewBinding's View return type to CoordinatorLayout, so callers need no cast.
	 */
	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootLayout;
	}

	/**
	 * With no parent, the root's layout attributes are not turned into layout params, and the view
	 * is left detached for the caller to place.
	 */
	@NonNull
	public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentSearchBinding inflate(
		@NonNull LayoutInflater inflater,
		@Nullable ViewGroup parent,
		boolean attachToParent
	) {
		// The parent is passed so the root's layout attributes become params that suit it, but
		// attachToRoot is false so that inflate returns the root itself; the attach is done by
		// hand below.
		View root = inflater.inflate(SearchResources.layout.fragmentSearch, parent, false);
		// A true attachToParent needs a non-null parent, because addView is called on it directly.
		if (attachToParent) {
				parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentSearchBinding bind(@NonNull View rootView) {
		// Looks up every required child view; the first one missing is reported by its resource name.
		int id;
		// A failed lookup breaks out of this block with id still holding the ID it tried, which
		// skips the return and reaches the throw. For example, if appBar and appBarBanner resolve
		// but bottomBanner does not, id is SearchResources.id.bottomBanner when the message is
		// built.
		missingId: {
			id = SearchResources.id.appBar;
			// findChildViewById returns null only when no descendant has the ID; a view with that
			// ID but the wrong type fails this cast with a ClassCastException instead of the
			// missing-view message.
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
			// The root is cast, not searched for, so a root of another type fails here with a
			// ClassCastException; a missing appBar, appBarBanner or bottomBanner is still reported
			// before this point.
			CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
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
			id = SearchResources.id.statusText;
			TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (statusText == null) {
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
			// Reached only after all nine lookups succeed; the root is passed twice, once as the
			// root and once as coordinator.
			return new FragmentSearchBinding((CoordinatorLayout) rootView, appBar, appBarBanner,
					bottomBanner, coordinator, searchAppBar, resultsCoordinator, statusText,
					progressBar, resultsList, toolbar);
		}
		// getResourceName turns the stored integer into its package-qualified name, so the message
		// shows a readable ID.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
