package uk.co.valroro.feature.menu.ui

import android.view.View

/**
 * Click listener of the menu page, selected by caseIndex.
 * - 0: a menu row; target is its MenuAdapter.ViewHolder, whose entry goes to the row's handler.
 * - 1: the invite button; target is the MenuFragment.
 */
internal class MenuClickListener(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> (target as MenuAdapter.ViewHolder).let { it.onClick(it.navigation) }
            1 -> (target as MenuFragment).navigationHandler.startInviteFriends()
            else -> throw IllegalStateException("Unknown case $caseIndex")
        }
    }
}
