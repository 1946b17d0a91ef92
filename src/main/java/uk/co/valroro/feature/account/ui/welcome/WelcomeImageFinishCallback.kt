/*
 * Back press posts false under WelcomeImageFragment's result keys, where the get-started button
 * posts true; disabling first lets later back presses reach other callbacks.
 */
package uk.co.valroro.feature.account.ui.welcome

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class WelcomeImageFinishCallback(private val fragment: WelcomeImageFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        isEnabled = false
        fragment.setFragmentResult(
            WelcomeImageFragment.RESULT_REQUEST_KEY,
            bundleOf(WelcomeImageFragment.RESULT_KEY to false)
        )
    }
}
