package uk.co.valroro.feature.account.ui.deleteaccount

import androidx.fragment.app.Fragment

/**
 * Leaves the delete-account screen.
 */
fun interface BackNavigation {
    operator fun invoke(fragment: Fragment)
}
