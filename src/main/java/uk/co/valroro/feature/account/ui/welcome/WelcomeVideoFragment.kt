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

abstract class WelcomeVideoFragment protected constructor() : Fragment() {

    private val finishCallback = WelcomeVideoFinishCallback(this)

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
        // Disposes the composition when the view's lifecycle ends, not only when the fragment
        // does.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            showWelcomeVideo {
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
        const val RESULT_REQUEST_KEY = "welcome_video_completed"
        const val RESULT_KEY = "welcome_video_completed_key"

        /**
         * Returns the Hilt entry point, because the abstract base cannot be instantiated.
         */
        fun newInstance(initialUrl: String): WelcomeVideoFragment = WelcomeVideoEntryPoint().apply {
            arguments = bundleOf("initialUrl" to initialUrl)
        }
    }

    @AndroidEntryPoint
    class WelcomeVideoEntryPoint() : WelcomeVideoFragment() {
    }
}
