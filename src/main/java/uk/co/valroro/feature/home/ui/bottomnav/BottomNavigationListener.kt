/*
 * Handles taps on the bottom navigation bar by mapping menu item ids to each tab's nav host
 * fragment. Selecting a tab refreshes badge visibility and blocks the create-post tab unless the
 * email check passes. It then switches the shown fragment through the observer and stores the
 * selected id in the view model's live data. Reselecting a tab pops that tab's back stack toward
 * its start screen and forwards the event. Both handlers do nothing once the fragment manager has
 * saved its state.
 */
package uk.co.valroro.feature.home.ui.bottomnav

import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationBarView
import timber.log.Timber
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.account.ui.email.checkEmailConfirmed
import java.util.LinkedHashMap
import java.util.NoSuchElementException

class BottomNavigationListener(
    val observer: BottomNavigationViewObserver,
    val navHostFragments: LinkedHashMap<Int, NavHostFragment>
) :
    NavigationBarView.OnItemReselectedListener,
    NavigationBarView.OnItemSelectedListener {

    companion object {
        private const val MAX_POP_RETRY = 100
        private const val POP_EXCEPTION = "Failed to pop stack"
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        if (observer.fragmentManager.isStateSaved) {
            return
        }
        val hostFragment = navHostFragments[item.itemId]
        hostFragment?.let { fragment ->
            popToolbarStack(fragment)
            // The tab's screens react to the reselection (the feed scrolls to the top, the
            // notifications item marks its events as seen).
            observer.bottomNavigationEvents.onItemReselected(item.itemId)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (observer.fragmentManager.isStateSaved) {
            // Returning false leaves the bar's selection unchanged.
            return false
        }
        val menuItemId = item.itemId
        // Badge visibility is refreshed before the email check, so it happens even when the
        // selection is refused.
        observer.updateBadgeVisibility(menuItemId)
        if (menuItemId == R.id.createPostFragment) {
            val context = observer.bottomNavigationView.context
            if (!context.checkEmailConfirmed(observer.fragmentManager)) {
                return false
            }
        }
        navHostFragments[menuItemId]?.let { fragment ->
            observer.selectFragment(navHostFragments, fragment, menuItemId)
            // The observer's nav controller now follows the newly shown tab.
            observer.navController = fragment.navController
            val livData = observer.bottomNavigationViewModel.selectedMenuData
            val prevSelected = livData.value
            // The live data is written only when the id differs from the stored one, so its
            // observers are not notified again for the same tab.
            if (prevSelected == null || prevSelected != menuItemId) {
                livData.value = menuItemId
            }
            return true
        }
        // An id with no nav host fragment is not selected.
        return false
    }

    private fun popToolbarStack(host: NavHostFragment) {
        val navController = host.navController
        try {
            var counter = 0
            // popBackStack runs before the counter check, so at most MAX_POP_RETRY + 1 pops
            // happen. The loop ends early once the tab's start screen is on top (nothing visible below it).
            while (navController.previousBackStackEntry != null && navController.popBackStack() && counter < MAX_POP_RETRY) {
                counter++
            }
        } catch (ex: NoSuchElementException) {
            Timber.Forest.w(ex, POP_EXCEPTION, *arrayOf())
        }
    }
}
