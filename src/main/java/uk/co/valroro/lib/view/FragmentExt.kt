package uk.co.valroro.lib.view

import androidx.fragment.app.Fragment

object FragmentExt {

    /**
     * Finishes the hosting activity; does nothing when the fragment is detached.
     */
    fun finish(fragment: Fragment) {
        fragment.activity?.finish()
    }
}
