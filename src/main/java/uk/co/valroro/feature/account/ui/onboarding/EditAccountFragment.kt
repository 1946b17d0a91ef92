/*
 * Lets a member change their display name on the shared setup layout, backed by
 * EditAccountViewModel. The view model's state fills the form and toggles the progress bar, and
 * its one-shot updates either finish the screen with a fragment result or offer a retry. A
 * back-press callback, registered once in onCreate, is switched on only while the trimmed input
 * differs from the loaded name. Every path that closes the screen on purpose turns that callback
 * off first, so the discard dialog is not shown. The view binding is kept in a field so the
 * companion's static handlers can reach the views, and it is null whenever no view exists.
 */
package uk.co.valroro.feature.account.ui.onboarding

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.databinding.FragmentSetupAccountBinding
import uk.co.valroro.lib.dialog.createMessageDialog
import uk.co.valroro.lib.view.FragmentExt
import uk.co.valroro.ui.Snackbars

/**
 * Profile edit (deeplink://edit_account): the member changes the display name on the same form
 * as the first-run setup. A successful save is reported under account_edit_completed; leaving
 * with unsaved changes asks first.
 */
abstract class EditAccountFragment : Fragment(R.layout.fragment_setup_account) {

    private val viewModel: EditAccountViewModel by viewModels()

    private var binding: FragmentSetupAccountBinding? = null

    /** Enabled while the input differs from the loaded name, so back asks before discarding. */
    private val finishCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            createMessageDialog(this@EditAccountFragment) { builder ->
                builder.setTitle(getString(R.string.account4_edit_discard_title))
                builder.setMessage(getString(R.string.account4_edit_discard_message))
                builder.setPositiveAction(getString(R.string.account4_edit_discard))
                builder.setPositiveActionCallback {
                    // Turned off before finishing, so this callback no longer intercepts back and
                    // the discard question is not asked a second time.
                    isEnabled = false
                    FragmentExt.finish(this@EditAccountFragment)
                }
                builder.setNegativeAction(getString(android.R.string.cancel))
            }.showDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner ties the callback to the fragment rather than to
        // its view, so it is added once however often the view is rebuilt; it starts disabled.
        requireActivity().onBackPressedDispatcher.addCallback(this, finishCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept in a field for the companion handlers, and cleared in onDestroyView so views are
        // not held after they go.
        val binding = FragmentSetupAccountBinding.bind(view).also { this.binding = it }
        val snackbars = Snackbars(view)

        binding.title.text = getString(R.string.account4_edit_title)
        // Only the keyboard's Done is consumed, by returning true; any other action returns false
        // and keeps its default handling.
        binding.displayNameInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) onEditorClick() }
        }
        binding.displayNameInput.doAfterTextChanged { updateFinishCallback() }
        binding.saveButton.setOnClickListener(OnboardingClickListener(this, 0))

        viewModel.state.observe(viewLifecycleOwner, EditAccountSnackbarCallback(this, snackbars, 0)::invoke)
        viewModel.onUpdate.observe(viewLifecycleOwner) { it?.let(EditAccountSnackbarCallback(this, snackbars, 1)::invoke) }

        // State is null only before the first load; a view rebuilt on the same view model keeps
        // the loaded account and does not fetch it again.
        if (viewModel.state.value == null) {
            viewModel.loadAccount()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun onEditorClick() {
        val input = binding?.displayNameInput ?: return
        // The loaded name is passed so the validator can report an unchanged name; a save goes
        // ahead only when validate returns true.
        val validator = UsernameValidator(
            initialName = viewModel.initialName,
            callback = object : UsernameValidator.Callback {
                override fun onTooShort() {
                    input.error = getString(R.string.setup_account_name_too_short)
                }

                override fun onTooLong() {
                    input.error = getString(R.string.setup_account_name_too_long)
                }

                // Nothing to save: leaving needs no confirmation either.
                override fun onUnchanged() {
                    finishCallback.isEnabled = false
                    FragmentExt.finish(this@EditAccountFragment)
                }
            },
        )
        val name = input.text?.toString()
        if (validator.validate(name)) {
            input.error = null
            // orEmpty covers a null text; submitChanges trims the name and ignores the call while
            // the account is not loaded or a save is running.
            viewModel.submitChanges(name.orEmpty())
        }
    }

    private fun updateFinishCallback() {
        val typed = binding?.displayNameInput?.text?.toString()?.trim()
        val initial = viewModel.initialName
        // For a loaded name "Sam", typing " Sam " trims to "Sam" and leaves confirmation off, and
        // an emptied field also leaves it off; typing "Samuel" turns it on. Before loading,
        // initialName is null, so it stays off.
        finishCallback.isEnabled = initial != null && !typed.isNullOrEmpty() && typed != initial
    }

    private fun setLoading(binding: FragmentSetupAccountBinding, loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.saveButton.isEnabled = !loading
    }

    @AndroidEntryPoint(EditAccountFragment::class)
    class EditAccountEntryPoint : Hilt_EditAccountFragment_EditAccountEntryPoint()

    companion object {
        const val REQUEST_KEY = "account_edit_completed"

        @JvmStatic
        fun onStateChanged(fragment: EditAccountFragment, snackbars: Snackbars, state: EditAccountViewModel.State): Any {
            // No binding means the view is gone; the state is dropped, and the next view reads the
            // current value when it observes again.
            val binding = fragment.binding ?: return Unit
            when (state) {
                EditAccountViewModel.State.Loading -> fragment.setLoading(binding, true)
                is EditAccountViewModel.State.Loaded -> {
                    fragment.setLoading(binding, state.saving)
                    // The loaded name is filled in only while the member has typed nothing.
                    if (binding.displayNameInput.text.isNullOrEmpty()) {
                        binding.displayNameInput.setText(state.account.displayName)
                    }
                }
                is EditAccountViewModel.State.Error -> {
                    fragment.setLoading(binding, false)
                    // setLoading has just enabled save; it is disabled again because there is no
                    // loaded account to update until retry reloads it.
                    binding.saveButton.isEnabled = false
                    snackbars.showError(state.error)
                        ?.setAction(uk.co.valroro.lib.resources.R.string.retry) { state.retry() }
                }
            }
            // Re-checked on every state, since initialName comes from the Loaded state and changes
            // once the account loads or is saved.
            fragment.updateFinishCallback()
            return Unit
        }

        @JvmStatic
        fun onUpdate(fragment: EditAccountFragment, snackbars: Snackbars, update: EditAccountViewModel.OnUpdate): Any {
            // Consumed before acting, so a rebuilt view observing onUpdate again does not finish
            // or show the failure twice.
            update.onConsume()
            when (update) {
                is EditAccountViewModel.OnUpdate.Saved -> {
                    fragment.finishCallback.isEnabled = false
                    // The request key alone signals completion; the bundle carries nothing.
                    fragment.setFragmentResult(REQUEST_KEY, Bundle.EMPTY)
                    FragmentExt.finish(fragment)
                }
                is EditAccountViewModel.OnUpdate.Failed ->
                    snackbars.showSnackbar(fragment.getString(R.string.setup_account_failed))
                        ?.setAction(uk.co.valroro.lib.resources.R.string.retry) { update.retry() }
            }
            return Unit
        }

        /** Save: the name is checked, then saved unless unchanged. */
        @JvmStatic
        fun onEditorClick(fragment: EditAccountFragment, @Suppress("UNUSED_PARAMETER") view: View) {
            fragment.onEditorClick()
        }
    }
}
