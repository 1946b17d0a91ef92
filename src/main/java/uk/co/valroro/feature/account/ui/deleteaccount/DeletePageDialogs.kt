/*
 * Builds the dialogs of the delete-account flow for a fragment: a typed-confirmation dialog, an
 * error dialog with retry and back buttons, and a non-cancelable log-out dialog. confirmDialog
 * wires the confirmation dialog to the fragment-scoped DeleteAccountViewModel. Submitting hides
 * the content and shows a progress bar. Each deleteResult event then either restores the content
 * with a snackbar, or dismisses the dialog and shows the log-out dialog. View references live in
 * local variables captured by the builder lambdas; they are filled in onShow and cleared in
 * onHide, so visibility updates that arrive after hiding are skipped.
 */
package uk.co.valroro.feature.account.ui.deleteaccount

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.domain.deleteaccount.DeleteAccountResult
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.dialog.R as DialogResources
import uk.co.valroro.lib.dialog.ThemedDialog
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.dialog.themedDialog
import uk.co.valroro.lib.resources.R as ResourceIds
import uk.co.valroro.ui.Snackbars

/**
 * Injected with a provider of DeleteAccountViewModel, used to build the view model factory, plus
 * the back-navigation and log-out actions that the dialogs' buttons call.
 */
internal class DeletePageDialogs @Inject constructor(
    private val viewModelProvider: Provider<DeleteAccountViewModel>,
    private val backNavigation: BackNavigation,
    private val logOutAction: LogOutAction,
) {

    /**
     * Maps any IOException, including subclasses, to one message resource and every other
     * throwable to another; shared by the error dialog and the confirmation dialog's failure
     * snackbar.
     */
    private fun errorMessage(fragment: Fragment, e: Throwable): String =
        when (e) {
            is IOException -> fragment.getString(ResourceIds.string.N1)
            else -> fragment.getString(ResourceIds.string.Q1)
        }

    /**
     * Creates a non-cancelable dialog that displays an error message, with a button
     * that invokes [action] and a button that navigates back
     */
    fun createErrorDialog(
        fragment: Fragment,
        throwable: Throwable,
        action: () -> Unit,
    ): ThemedDialog {
        val message = errorMessage(fragment, throwable)
        return fragment.messageDialog {
            it.message(message)
            it.positiveButtonText(fragment.getString(ResourceIds.string.O1))
            it.negativeButtonText(fragment.getString(ResourceIds.string.F0))
            it.onNegativeClick {
                navigateBack(fragment)
            }
            it.onPositiveClick {
                action()
            }
            // Blocking back-press and outside touches leaves the two buttons as the only ways out
            // of this dialog.
            it.configureDialog { dialog ->
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
            }
        }
    }

    /**
     * Creates a confirmation dialog with input verification and loading state.
     * This dialog handles:
     * - User input validation for confirmation string
     * - Showing loading state while the delete request is processing
     * - Displaying error states
     * - Showing the log-out dialog once the account is deleted
     *
     * @param fragment The fragment context
     * @param onSubmit Callback to invoke when the action is confirmed
     * @return A configured ThemedDialog instance
     */
    fun confirmDialog(
        fragment: Fragment,
        onSubmit: () -> Unit,
    ): ThemedDialog {

        // Built up front so the Ok branch of the result observer can show it right after
        // dismissing the confirmation dialog.
        val logOutDialog = createLogOutDialog(fragment, logOutAction)

        // The delegate is lazy: the view model is first resolved when the observer below is
        // registered, and the factory is only used if the fragment has no instance of it yet.
        val viewModel: DeleteAccountViewModel by fragment.viewModels(
            factoryProducer = {
                createViewModelFactory(this)
            }
        )

        // These stay null until onShow runs and again after onHide, so the positive button and the
        // result observer use safe calls that do nothing while the dialog's views are gone.
        var progress: ProgressBar? = null
        var contentLayout: LinearLayout? = null
        var textWatcher: TextWatcher? = null
        var passwordEditText: EditText? = null
        // requireView throws if the fragment has no view, so confirmDialog must be called while
        // the fragment's view exists; the same holds for viewLifecycleOwner below.
        val snackbarsManager = Snackbars(fragment.requireView())

        val dialog: ThemedDialog = fragment.themedDialog { builder ->
            builder.title(fragment.getString(ResourceIds.string.J0))
            builder.message(fragment.getString(ResourceIds.string.K0))

            // Detaching the watcher before dropping the reference keeps the old edit text from
            // holding a listener that captures this dialog's button.
            fun clearRefs() {
                progress = null
                textWatcher?.let { passwordEditText?.removeTextChangedListener(it) }
                textWatcher = null
                contentLayout = null
            }

            builder.onShow { container ->
                val layoutView = inflateLayout(container)

                val editText = layoutView.findViewById<EditText>(R.id.r).also {
                    passwordEditText = it
                }

                progress = layoutView.findViewById(R.id.t0)
                contentLayout = layoutView.findViewById(R.id.l0)

                // The view is looked up in the container's parent rather than in the inflated
                // layout, and it starts disabled so nothing can be submitted before the text
                // matches.
                val btnConfirm =
                    (container.parent as ViewGroup).findViewById<TextView>(DialogResources.id.a)
                btnConfirm.isEnabled = false

                textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Recomputed on every change with an exact, case-sensitive comparison: if
                        // the resource were "DELETE", typing "DELETE" enables the button, "delete"
                        // or "DELETE " leaves it disabled, and removing a character disables it
                        // again.
                        btnConfirm.isEnabled = s.toString() == fragment.getString(ResourceIds.string.H0)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }.also(editText::addTextChangedListener)

                // The layout is inflated with attachToRoot false, so it is added here explicitly
                // once its listener is set.
                container.addView(layoutView)
            }

            // Swaps the content for the progress bar before calling onSubmit; the observer below
            // reverses this on failure.
            builder.positiveButton {
                progress?.isVisible = true
                contentLayout?.isVisible = false
                onSubmit()
            }
            builder.cancelButton(fragment.getString(ResourceIds.string.F0))

            builder.onHide {
                clearRefs()
            }
        }

        // Tied to the view lifecycle, so events stop when the fragment's view is destroyed; each
        // call to confirmDialog registers its own observer.
        viewModel.deleteResult.observeEvents(fragment.viewLifecycleOwner) { result ->

            val deleteResponse: DeleteAccountResult? = result.getOrNull()

            val error: Throwable? = result.exceptionOrNull()

            // A thrown failure and a DeleteAccountResult.Error both restore the form and show a
            // snackbar; the first uses errorMessage, the second formats the status into a string
            // resource.
            if (error != null) {
                progress?.isVisible = false
                contentLayout?.isVisible = true
                snackbarsManager.showSnackbar(errorMessage(fragment, error))
            } else {
                when (val response = deleteResponse as DeleteAccountResult) {
                    is DeleteAccountResult.Error -> {
                        progress?.isVisible = false
                        contentLayout?.isVisible = true
                        snackbarsManager.showSnackbar(
                            fragment.getString(ResourceIds.string.R1, response.status.toString())
                        )
                    }

                    // Success dismisses this dialog before showing the log-out dialog, whose only
                    // button runs the log-out action with the fragment's activity.
                    DeleteAccountResult.Ok -> {
                        dialog.dismiss()
                        logOutDialog.show()
                    }
                }
            }
        }

        return dialog
    }

    private fun createLogOutDialog(
        fragment: Fragment,
        action: LogOutAction,
    ): ThemedDialog =
        fragment.messageDialog {
            it.message(fragment.getString(ResourceIds.string.I0))
            it.positiveButtonText(fragment.getString(ResourceIds.string.G0))
            it.configureDialog { dialog ->
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
            }
            it.onPositiveClick {
                action(fragment.requireActivity())
            }
        }

    private fun navigateBack(fragment: Fragment) = backNavigation.invoke(fragment)

    /**
     * Takes the instance explicitly because it is called from inside the viewModels factory
     * lambda; the provider is handed on to the view model's own factory.
     */
    private fun createViewModelFactory(instance: DeletePageDialogs): ViewModelProvider.Factory {
        return DeleteAccountViewModel.factory(instance.viewModelProvider)
    }

    /**
     * Uses the container's context so the layout inflates with the dialog's context rather than
     * the fragment's.
     */
    private fun inflateLayout(
        container: ViewGroup
    ): View = LayoutInflater.from(container.context).inflate(R.layout.b, container, false)

}
