package uk.co.valroro.feature.account.ui.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint

abstract class WelcomeImageFragment protected constructor() : Fragment() {

    /**
     * Each fragment instance owns its own callback.
     */
    private val finishCallback = WelcomeImageFinishCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the fragment as owner, the callback is active only while the fragment is started
        // and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, finishCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            WelcomeImageScreen {
                // Disabled so a back press after completion cannot post false over this true
                // result.
                finishCallback.isEnabled = false
                setFragmentResult(
                    RESULT_REQUEST_KEY,
                    bundleOf(RESULT_KEY to true)
                )
            }
        }
    }

    companion object {
        /**
         * Listeners must use these exact keys; true means completed, false means left by back.
         */
        const val RESULT_REQUEST_KEY = "welcome_image_completed"
        const val RESULT_KEY = "welcome_image_completed_key"
    }

    /**
     * Hilt needs a concrete class, since the base is abstract.
     */
    @AndroidEntryPoint
    class WelcomeImageEntryPoint() : WelcomeImageFragment() {
    }
}
