/*
 * Holds the views of the bottom-navigation main layout: a root ConstraintLayout, the
 * BottomNavigationView and the FragmentContainerView that hosts the tabs, for typed access.
 */
package uk.co.valroro.disciple.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import uk.co.valroro.disciple.R;

public final class ActivityMainBottomNavBinding implements ViewBinding {
    public final BottomNavigationView bottomNav;
    public final FragmentContainerView navHostFragment;
    public final ConstraintLayout rootLayout;

    public ActivityMainBottomNavBinding(ConstraintLayout rootLayout, BottomNavigationView bottomNav,
            FragmentContainerView navHostFragment) {
        this.rootLayout = rootLayout;
        this.bottomNav = bottomNav;
        this.navHostFragment = navHostFragment;
    }

    public ActivityMainBottomNavBinding(ConstraintLayout rootLayout, FragmentContainerView fragmentContainer) {
        this(rootLayout, (BottomNavigationView) rootLayout.findViewById(R.id.bottomNav), fragmentContainer);
    }

    /**
     * Returns the stored root layout, so the result is null only when the constructor was given
     * null.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public static ActivityMainBottomNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBottomNavBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main_bottom_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBottomNavBinding bind(View rootView) {
        int id = R.id.nav_graph_home_host_fragment;
        if (ViewBindings.findChildViewById(rootView, id) != null) {
            id = R.id.bottomNav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav != null) {
                id = R.id.bottomNavHostFragment;
                FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
                if (navHostFragment != null) {
                    return new ActivityMainBottomNavBinding((ConstraintLayout) rootView, bottomNav, navHostFragment);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
