/*
 * Routes three MainActivity events. A policy result can navigate to a policy deep link, any
 * session event logs out, and a deep-link event is executed and then consumed.
 */
package uk.co.valroro.feature.home.ui

import androidx.navigation.Navigation
import uk.co.valroro.feature.account.data.policy.TermsPolicyState
import uk.co.valroro.lib.auth.SessionObserver

class MainActivityCallback(
    private val activity: MainActivity
) {
    fun onPolicyEvent(result: Result<TermsPolicyState?>) {
        val policyState = result.getOrNull()
        if (policyState is TermsPolicyState.AuthenticatedUser) {
            if (policyState.hasPoliciesToAccept) {
                // Pending policies with no pending legal type cause no navigation.
                val type = policyState.pendingLegalType ?: return
                val navController = Navigation.findNavController(activity.bindingLazy.value.navHostFragment)
                navController.navigate(
                    android.net.Uri.parse("deeplink://policy/$type")
                )
            }
        }
    }

    fun onSessionEvent(event: SessionObserver.Event) {
        // The event's contents are ignored, and the logout gets an empty completion callback.
        activity.clearAppDataAndLogout.logout(activity) {}
    }

    fun onDeepLinkEvent(data: MainViewModel.DeepLinkNavEvent?) {
        data?.deepLinkArguments?.let { arguments ->
            activity.executeDeepLink(arguments)
        }

        // onConsume runs even when there are no deep-link arguments, so a null-argument event is
        // still consumed.
        data
            ?.onConsume
            ?.invoke()
    }
}
