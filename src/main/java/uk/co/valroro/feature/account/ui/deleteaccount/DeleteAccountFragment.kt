/*
 * Runs the delete-account screen from the view model's page LiveData. While loadPaywall runs, a
 * progress view is shown; the result then shows either the page sections or a retry dialog. Views
 * are looked up in onViewCreated and set to null in onDestroyView, so every view access is
 * null-safe. The delete button opens a confirmation dialog, and accepting it calls deleteAccount
 * with the acknowledgement set. The view model is built through a factory that wraps the injected
 * Provider.
 */
package uk.co.valroro.feature.account.ui.deleteaccount

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.account.R

/**
 * The delete-account screen: shows what happens to the subscription and the content, then asks
 * for confirmation before deleting. Subclasses are the Hilt entry points of each host screen.
 */
abstract class DeleteAccountFragment : Fragment() {

    @Inject
    internal lateinit var viewModelProvider: Provider<DeleteAccountViewModel>

    @Inject
    internal lateinit var deletePageDialogs: DeletePageDialogs

    /**
     * Scoped to this fragment, so a loaded page survives configuration changes. The factory reads
     * viewModelProvider, so this must not be read before injection.
     */
    private val viewModel: DeleteAccountViewModel by viewModels(
        factoryProducer = { DeleteAccountViewModel.factory(viewModelProvider) }
    )

    private var progress: View? = null
    private var content: View? = null
    private var subscriptionInstructions: TextView? = null
    private var contentInstructions: TextView? = null
    private var deleteButton: Button? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_delete_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress = view.findViewById(R.id.delete_account_progress)
        content = view.findViewById(R.id.delete_account_content)
        subscriptionInstructions = view.findViewById(R.id.delete_account_subscription_instructions)
        contentInstructions = view.findViewById(R.id.delete_account_content_instructions)
        deleteButton = view.findViewById(R.id.delete_account_button)

        // The cta is a URLSpan, so the text view has to pass clicks to its links.
        subscriptionInstructions?.movementMethod = LinkMovementMethod.getInstance()
        deleteButton?.setOnClickListener { showConfirmDialog() }

        // Each emission goes through onDeleteResult, including the cached value delivered again to
        // a new observer, and it shows either the page or the error.
        viewModel.page.observe(viewLifecycleOwner) { onDeleteResult(this, it) }
        // A page kept across a configuration change is shown again without a new request.
        if (viewModel.page.value == null) {
            loadPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the views here stops the fragment from holding the old view hierarchy after
        // its view is destroyed.
        progress = null
        content = null
        subscriptionInstructions = null
        contentInstructions = null
        deleteButton = null
    }

    private fun loadPage() {
        // Progress replaces the content until the result arrives; showPage or showError reverses
        // this.
        progress?.isVisible = true
        content?.isVisible = false
        viewModel.loadPaywall()
    }

    private fun showPage(page: DeleteAccountPage) {
        progress?.isVisible = false
        content?.isVisible = true
        subscriptionInstructions?.apply {
            val instructions = page.subscriptionInstructions
            isVisible = instructions != null
            text = instructions?.let {
                // Absent parts are dropped before joining; for example, a plan and a note with no
                // cta give two paragraphs separated by one blank line.
                listOfNotNull(it.planDescription, it.note, it.cta).joinToString("\n\n")
            }
        }
        contentInstructions?.apply {
            val instructions = page.contentInstructions
            isVisible = instructions != null
            text = instructions?.let { "${it.deleteWarning}\n\n${it.deleteInstructions}" }
        }
        // With deletion disabled the page is still shown; only the button is inert.
        deleteButton?.isEnabled = page.canDeleteAccount
    }

    private fun showError(error: Throwable) {
        progress?.isVisible = false
        // Retry reruns loadPage, which shows progress again and requests a new page.
        deletePageDialogs.createErrorDialog(this, error) { loadPage() }.show()
    }

    private fun showConfirmDialog() {
        // Confirming in the dialog is the user's acknowledgement that the content goes too.
        deletePageDialogs.confirmDialog(this) {
            viewModel.deleteAccount(acknowledgedMisunderstanding = true)
        }.show()
    }

    companion object {
        /**
         * Shows the loaded page, or the retry dialog when loading failed.
         */
        @JvmStatic
        fun onDeleteResult(fragment: DeleteAccountFragment, result: Any): Any {
            @Suppress("UNCHECKED_CAST")
            val pageResult = result as Result<DeleteAccountPage>
            // fold calls exactly one branch: success shows the page, and failure hides progress
            // and offers the retry dialog.
            pageResult.fold(
                onSuccess = { fragment.showPage(it) },
                onFailure = { fragment.showError(it) }
            )
            return Unit
        }
    }
}
