/*
 * Loads a TermsPolicyState through TermsPolicyViewModel, shows its page in a WebView and turns the
 * user's choice into a fragment result. The state field caches the last loaded state and decides
 * what the accept button does. For a signed-in user, a tap waits for acceptPolicyLiveData before
 * reporting. For an anonymous user, a tap reports at once. NoLegalInfo reports zero versions
 * without any tap. Every result goes under REQUEST_KEY. returnResult disables the Back callback,
 * so Back no longer sends an empty result afterwards.
 */
package uk.co.valroro.feature.account.ui.policy

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.data.policy.TermsPolicyState
import uk.co.valroro.feature.account.databinding.FragmentTermsPolicyBinding
import uk.co.valroro.feature.account.domain.policy.LegalType
import uk.co.valroro.lib.view.FragmentExt
import uk.co.valroro.ui.Snackbars

/**
 * Shows the legal page for the requested type and reports the accepted agreement under
 * terms_policy_completed. A signed-in user's acceptance is reported to the server first; an
 * anonymous user's agreement is handed on and reported after sign-in. Back reports no agreement.
 */
abstract class TermsPolicyFragment : Fragment(R.layout.fragment_terms_policy) {

    private val viewModel: TermsPolicyViewModel by viewModels()

    /**
     * Null until the first successful load. While it is null, the accept button stays disabled and
     * a tap does nothing.
     */
    private var state: TermsPolicyState? = null

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // No agreement in the result: the caller treats that as declined.
            setFragmentResult(REQUEST_KEY, Bundle())
            // Disabled so the next Back goes to the activity's other handlers instead of reporting
            // again.
            isEnabled = false
            FragmentExt.finish(this@TermsPolicyFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as its owner, so the callback is removed when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentTermsPolicyBinding.bind(view)
        val snackbars = Snackbars(view)
        // A WebViewClient keeps link navigation inside this WebView instead of handing the URLs to
        // another app.
        binding.webView.webViewClient = WebViewClient()

        binding.acceptButton.setOnClickListener {
            when (val current = state) {
                is TermsPolicyState.AuthenticatedUser -> {
                    // The loading state disables the button until acceptPolicyLiveData answers,
                    // which blocks a second accept request.
                    setLoading(binding, true)
                    viewModel.acceptPolicy()
                }
                is TermsPolicyState.AnonymousUser -> returnResult(current.acceptedAgreement)
                else -> Unit
            }
        }

        // A failed load keeps the previous state and page; only a snackbar reports the failure.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { result ->
            setLoading(binding, false)
            result.onSuccess { showState(binding, it) }
            result.onFailure { snackbars.showSnackbar(getString(R.string.terms_policy_failed)) }
        }
        viewModel.acceptPolicyLiveData.observe(viewLifecycleOwner) { event ->
            val agreement = event.acceptedAgreement
            when {
                // Success needs both accepted == true and a non-null agreement. An error resets
                // the progress and the button so the user can tap again.
                event.accepted == true && agreement != null -> returnResult(agreement)
                event.throwable != null -> {
                    setLoading(binding, false)
                    snackbars.showSnackbar(getString(R.string.terms_policy_accept_failed))
                }
            }
            // Runs after either branch or neither, so every event is consumed once it has been
            // observed.
            event.onConsume?.invoke()
        }

        // Loads only when the view model has no result yet, so a recreated view reuses the earlier
        // result instead of fetching again.
        if (viewModel.stateLiveData.value == null) {
            setLoading(binding, true)
            viewModel.loadTermsPolicyState()
        }
    }

    private fun showState(binding: FragmentTermsPolicyBinding, newState: TermsPolicyState) {
        state = newState
        when (newState) {
            // Nothing to show or accept, so the flow goes on with no versions.
            TermsPolicyState.NoLegalInfo -> returnResult(AcceptedAgreement.fromVersions(null, null))
            is TermsPolicyState.AnonymousUser -> {
                binding.webView.loadUrl(newState.url)
                binding.acceptButton.isEnabled = true
            }
            // With nothing left to accept (Settings' terms and privacy entries) the page is only read.
            is TermsPolicyState.AuthenticatedUser -> {
                binding.webView.loadUrl(newState.url)
                binding.acceptButton.isEnabled = true
                binding.acceptButton.visibility = if (newState.hasPoliciesToAccept) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setLoading(binding: FragmentTermsPolicyBinding, loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        // Example: after a load that produced a state, loading false enables the button. Before
        // the first load, state is null and the button stays disabled.
        binding.acceptButton.isEnabled = !loading && state != null
    }

    private fun returnResult(agreement: AcceptedAgreement) {
        backPressedCallback.isEnabled = false
        // The agreement is nested as its own Bundle under RESULT_KEY. An empty Bundle under
        // REQUEST_KEY, as Back sends, means declined.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to agreement.toBundle()))
    }

    @AndroidEntryPoint(TermsPolicyFragment::class)
    class TermsPolicyEntryPoint : Hilt_TermsPolicyFragment_TermsPolicyEntryPoint()

    companion object {
        const val REQUEST_KEY = "terms_policy_completed"
        const val RESULT_KEY = "terms_policy_completed_key"

        /** Read by TermsPolicyViewModel from the saved state. */
        private const val LEGAL_TYPE = "LEGAL_TYPE"

        /**
         * Creates the entry point subclass, since this class is abstract, with the legal type as
         * its only argument.
         */
        fun newInstance(legalType: LegalType): Fragment =
            TermsPolicyEntryPoint().apply { arguments = bundleOf(LEGAL_TYPE to legalType) }
    }
}
