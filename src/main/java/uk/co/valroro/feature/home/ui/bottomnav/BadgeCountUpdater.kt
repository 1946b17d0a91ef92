/*
 * Sets the badge's number from each received count after refreshing badge visibility for the
 * selected tab.
 */
package uk.co.valroro.feature.home.ui.bottomnav

import com.google.android.material.badge.BadgeDrawable

class BadgeCountUpdater(private val observer: BottomNavigationViewObserver,
                        private val badge: BadgeDrawable) : (Int) -> Unit {

    override fun invoke(i: Int) {
        observer.updateBadgeVisibility(observer.bottomNavigationView.selectedItemId)
        badge.number = i
        // A count of 0 hides the badge.
        badge.isVisible = i > 0
    }
}
