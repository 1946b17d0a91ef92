/*
 * Hosts the walkthrough Compose page and reports its outcome to the parent as a fragment result
 * under REQUEST_KEY. A back press reports COMPLETED_KEY as false and closes the fragment. The
 * page's completion events report true, adding the finish deeplink when the user is onboarded.
 * Each reporting path first disables the back callback so it cannot send a second result, while
 * errors only show a snackbar and keep the fragment open.
 */
package uk.co.valroro.feature.account.ui.onboarding

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.databinding.OnBoardingWalkthrougFragmentBinding
import uk.co.valroro.lib.view.FragmentExt
import uk.co.valroro.ui.Snackbars

abstract class WalkthroughFragment : Fragment(R.layout.on_boarding_walkthroug_fragment) {

    private val binding by viewBinding(OnBoardingWalkthrougFragmentBinding::bind)

    private val viewModel by viewModels<WalkthroughViewModel>()

    /**
     * Enabled from the start, so back presses are intercepted until a result has been sent.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setFragmentResult(REQUEST_KEY, bundleOf(COMPLETED_KEY to false))
            // disable the callback as we are popping out
            isEnabled = false
            FragmentExt.finish(this@WalkthroughFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setup backpress callback
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            WalkthroughPage(viewModel = viewModel, onCompletion = { handleCompletion(it) })
        }
    }

    private fun handleCompletion(completionEvent: WalkthroughViewModel.CompletionState) {
        when (completionEvent) {
            is WalkthroughViewModel.CompletionState.Onboarded -> {
                // disable the back button callback
                backPressedCallback.isEnabled = false
                val args = bundleOf(
                    FINISH_DEEPLINK_KEY to completionEvent.deeplink,
                    COMPLETED_KEY to true
                )
                parentFragmentManager.setFragmentResult(REQUEST_KEY, args)
            }
            WalkthroughViewModel.CompletionState.Seen -> {
                // disable the back button callback
                backPressedCallback.isEnabled = false
                parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(COMPLETED_KEY to true))
                // pop this fragment
                FragmentExt.finish(this)
            }
            is WalkthroughViewModel.CompletionState.Error -> {
                // The fragment stays open and the back callback stays enabled.
                Snackbars(requireView()).showSnackbar(completionEvent.errorMessage)
            }
        }
    }

    /**
     * Concrete Hilt-injected subclass, needed because WalkthroughFragment itself is abstract.
     */
    @AndroidEntryPoint(WalkthroughFragment::class)
    class WalkthroughEntryPoint : Hilt_WalkthroughFragment_WalkthroughEntryPoint()

    companion object {
        const val REQUEST_KEY = "walkthrough_completed"
        const val FINISH_DEEPLINK_KEY = "finishDeeplink"
        const val COMPLETED_KEY = "completed"
    }
}
