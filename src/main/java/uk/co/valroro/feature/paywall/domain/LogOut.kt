package uk.co.valroro.feature.paywall.domain

import androidx.fragment.app.FragmentActivity

/**
 * Logs the user out from [activity]; [onLoggedOut] runs once the session and local data are gone.
 */
fun interface LogOut {
    operator fun invoke(activity: FragmentActivity, onLoggedOut: () -> Unit)
}
