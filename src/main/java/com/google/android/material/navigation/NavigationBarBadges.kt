package com.google.android.material.navigation

import android.util.SparseArray
import androidx.annotation.IdRes
import androidx.annotation.XmlRes
import com.google.android.material.badge.BadgeDrawable

/**
 * Like [NavigationBarView.getOrCreateBadge], but a new badge is built from the `<badge>` XML
 * resource [badgeResId]. An item that already has a badge keeps it. Lives in this package for the
 * menu view's package-private badge setter.
 */
fun NavigationBarView.getOrCreateFromResource(
    @IdRes menuItemId: Int,
    @XmlRes badgeResId: Int
): BadgeDrawable {
    getBadge(menuItemId)?.let { return it }
    val badge = BadgeDrawable.createFromResource(context, badgeResId)
    (menuView as NavigationBarMenuView).restoreBadgeDrawables(
        SparseArray<BadgeDrawable>().apply { put(menuItemId, badge) }
    )
    return badge
}
