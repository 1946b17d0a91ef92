/*
 * Holds the two views of a bottom-navigation main layout, a root ConstraintLayout and a
 * FragmentContainerView, for typed access.
 */
package uk.co.valroro.disciple.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainBottomNavBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainer;
    public final ConstraintLayout rootLayout;

    public ActivityMainBottomNavBinding(ConstraintLayout rootLayout, FragmentContainerView fragmentContainer) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * Returns the stored root layout, so the result is null only when the constructor was given
     * null.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
