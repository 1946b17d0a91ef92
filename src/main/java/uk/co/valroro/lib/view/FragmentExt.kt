package uk.co.valroro.lib.view

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

object FragmentExt {

    /**
     * Leaves the fragment: a screen of a navigation graph is popped off it (its callers "pop this
     * fragment"), any other fragment finishes the hosting activity; does nothing when the fragment
     * is detached.
     */
    fun finish(fragment: Fragment) {
        val navHost = fragment.parentFragment as? NavHostFragment
        if (navHost != null) navHost.navController.popBackStack() else fragment.activity?.finish()
    }
}
