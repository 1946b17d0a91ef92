/*
 * Back press posts false under WelcomeVideoFragment's result keys, where the get-started button
 * posts true; disabling first lets later back presses reach other callbacks.
 */
package uk.co.valroro.feature.account.ui.welcome

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class WelcomeVideoFinishCallback(private val fragment: WelcomeVideoFragment) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        isEnabled = false
        fragment.setFragmentResult(
            WelcomeVideoFragment.RESULT_REQUEST_KEY,
            bundleOf(WelcomeVideoFragment.RESULT_KEY to false)
        )
    }
}
