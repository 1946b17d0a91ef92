/*
 * Runs the first-run profile form: a display name, an optional photo, and a list of custom fields
 * that the community defines. Each of the view model's LiveData streams (community name, prefill
 * name, account, custom fields, onboarding state, photo upload events, errors) has its own
 * observer. Companion handlers use the stored binding and snackbars, and do nothing once the view
 * is destroyed. A save checks the name, shows progress, and passes the trimmed name, the picked
 * photo's uri and the filled-in custom values to saveProfile. The finished onboarding state hides
 * progress and either reports success under REQUEST_KEY or shows a failure snackbar.
 */
package uk.co.valroro.feature.account.ui.onboarding

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.children
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.databinding.FragmentSetupAccountBinding
import uk.co.valroro.feature.account.domain.CustomUserField
import uk.co.valroro.feature.mediapicker.PickFile
import uk.co.valroro.feature.mediapicker.registerPickFile
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.ui.Snackbars

/**
 * First-run profile setup: the member picks a display name and may pick a profile photo, then
 * SetupAccountViewModel saves them, completes onboarding and reloads the onboarding state.
 * Success is reported under account_setup_completed with no payload.
 */
abstract class SetupAccountFragment : Fragment(R.layout.fragment_setup_account) {

    private val viewModel: SetupAccountViewModel by viewModels()
    private val pickFile: PickFile = registerPickFile()
    /** The picked profile photo's uri, uploaded as the avatar when the profile is saved. */
    private var avatarUri: String? = null
    private var binding: FragmentSetupAccountBinding? = null
    /**
     * Held for the companion handlers, which have only the fragment; nulled with the binding in
     * onDestroyView.
     */
    private var snackbars: Snackbars? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSetupAccountBinding.bind(view).also { this.binding = it }
        val snackbars = Snackbars(view).also { this.snackbars = it }

        binding.displayNameInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) SetupAccountSupplier(this, 3).invoke() }
        }
        binding.saveButton.setOnClickListener(SetupAccountClickListener(this, 0))
        binding.avatarButton.setOnClickListener(SetupAccountClickListener(this, 1))

        viewModel.configurationName.observe(viewLifecycleOwner, SetupAccountResultHandler(this, 2)::invoke)
        viewModel.displayName.observe(viewLifecycleOwner, SetupAccountResultHandler(this, 3)::invoke)
        viewModel.account.observe(viewLifecycleOwner, SetupAccountResultHandler(this, 0)::invoke)
        viewModel.customUserFields.observe(viewLifecycleOwner, SetupAccountResultHandler(this, 4)::invoke)
        viewModel.onBoardingState.observe(viewLifecycleOwner, SetupAccountResultHandler(this, 1)::invoke)
        viewModel.avatarUploadEvent.observe(viewLifecycleOwner, SetupAccountResultHandler(this, 5)::invoke)
        // Any error ends the loading state, so the save button works again, and shows the same
        // generic failure message.
        viewModel.error.observe(viewLifecycleOwner) {
            setLoading(binding, false)
            snackbars.showSnackbar(getString(R.string.setup_account_failed))
        }

        // Only while the view model holds no account yet, so a rebuilt view reuses what was
        // already loaded instead of starting over.
        if (viewModel.account.value == null) {
            SetupAccountSupplier(this, 0).invoke()
        }
    }

    override fun onDestroyView() {
        binding = null
        snackbars = null
        super.onDestroyView()
    }

    private fun setLoading(binding: FragmentSetupAccountBinding, loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.saveButton.isEnabled = !loading
    }

    private fun save(binding: FragmentSetupAccountBinding) {
        val input = binding.displayNameInput
        // With no initial name, an unchanged name is never a case here: any name that passes the
        // length checks is saved.
        val validator = UsernameValidator(
            initialName = null,
            callback = object : UsernameValidator.Callback {
                override fun onTooShort() {
                    input.error = getString(R.string.setup_account_name_too_short)
                }

                override fun onTooLong() {
                    input.error = getString(R.string.setup_account_name_too_long)
                }
            },
        )
        val name = input.text?.toString()
        if (validator.validate(name)) {
            input.error = null
            // Progress goes up before the call and comes down when the onboarding result, an error
            // or a photo failure arrives.
            setLoading(binding, true)
            viewModel.saveProfile(name?.trim(), avatarUri, customValues(binding))
        }
    }

    private fun pickAvatar() {
        // Only image mime types are offered; the picked file is handled asynchronously through the
        // result handler.
        pickFile.launch(onPicked = SetupAccountResultHandler(this, 7)::invoke, mimeTypes = arrayOf("image/*"))
    }

    /** An input a field (UserFieldView); a typed field's focus goes through the form. */
    private fun showCustomFields(binding: FragmentSetupAccountBinding, fields: List<CustomUserField>) {
        // Cleared first, so a repeated fields result replaces the inputs instead of adding a
        // second set.
        binding.customFields.removeAllViews()
        fields.forEach { field ->
            binding.customFields.addView(UserFieldView(requireContext(), field).apply {
                // Date fields keep the focus listener set in their own init, which opens the date
                // picker; replacing it would leave them unreachable, since they cannot be typed
                // into.
                if (field.type != UserFieldView.TYPE_DATE) onFocusChangeListener = UserFieldFocusListener(this@SetupAccountFragment, this)
            })
        }
    }

    /** The filled-in custom fields, by field id. */
    private fun customValues(binding: FragmentSetupAccountBinding) = JsonObject().apply {
        // Reads the text of every EditText child and skips blank ones; the view's tag is the field
        // id. For example, a field tagged "city" holding " Leeds " gives {"city":"Leeds"}, and an
        // empty field adds no key.
        binding.customFields.children.filterIsInstance<EditText>()
            .filter { !it.text.isNullOrBlank() }
            .forEach { addProperty(it.tag as String, it.text.toString().trim()) }
    }

    @AndroidEntryPoint(SetupAccountFragment::class)
    class SetupAccountEntryPoint : Hilt_SetupAccountFragment_SetupAccountEntryPoint()

    companion object {
        const val REQUEST_KEY = "account_setup_completed"

        /** Going back to a field puts away the failure shown for the last save. */
        @JvmStatic
        fun onFieldFocusChanged(fragment: SetupAccountFragment, @Suppress("UNUSED_PARAMETER") fieldView: UserFieldView, @Suppress("UNUSED_PARAMETER") focused: View, hasFocus: Boolean) {
            // Only gaining focus dismisses; losing focus leaves the snackbar as it is.
            if (hasFocus) fragment.snackbars?.dismissSnackbar()
        }

        /** Save and continue. */
        @JvmStatic
        fun onEditorButtonClick(fragment: SetupAccountFragment, @Suppress("UNUSED_PARAMETER") view: View) {
            // With no view there is nothing to read from, so the click is ignored.
            fragment.binding?.let(fragment::save)
        }

        /** Choose a profile photo. */
        @JvmStatic
        fun onEditorClick(fragment: SetupAccountFragment, @Suppress("UNUSED_PARAMETER") view: View) {
            fragment.pickAvatar()
        }

        /** Loads the member's account, the community's fields and the name to prefill; Retry runs it again. */
        @JvmStatic
        fun initViewsAction(fragment: SetupAccountFragment): Any {
            fragment.viewModel.observeAccount()
            return Unit
        }

        /** The keyboard's Done saves, as the button does. */
        @JvmStatic
        fun initViewsCallback(fragment: SetupAccountFragment): Any {
            fragment.binding?.let(fragment::save)
            return Unit
        }

        /** The photo that could not be uploaded is left out and the profile saved without it. */
        @JvmStatic
        fun onAvatarErrorAction(fragment: SetupAccountFragment): Any {
            // Cleared before saving, so this save and any later one go ahead without a photo
            // unless another is picked.
            fragment.avatarUri = null
            fragment.binding?.let(fragment::save)
            return Unit
        }

        /** Another photo in place of the one that could not be uploaded. */
        @JvmStatic
        fun pickAvatarAction(fragment: SetupAccountFragment): Any {
            fragment.pickAvatar()
            return Unit
        }

        @JvmStatic
        fun onAvatarFileSelected(fragment: SetupAccountFragment, file: DocumentFile): Any {
            // Only the uri is kept here; nothing is uploaded until the profile is saved.
            fragment.avatarUri = file.uri.toString()
            return Unit
        }

        /** The title names the community. */
        @JvmStatic
        fun onInitViewsText(fragment: SetupAccountFragment, name: String?): Any {
            fragment.binding?.title?.text = fragment.getString(R.string.setup_account_title, name)
            return Unit
        }

        /** The prefill never overwrites what the member has typed. */
        @JvmStatic
        fun onInitViewsTextChanged(fragment: SetupAccountFragment, name: String?): Any {
            val input = fragment.binding?.displayNameInput ?: return Unit
            // For example, a field showing "Al" stays "Al" when the name "Alex" arrives, while an
            // empty field becomes "Alex"; a null or empty name never clears anything.
            if (input.text.isNullOrEmpty() && !name.isNullOrEmpty()) input.setText(name)
            return Unit
        }

        /** The member's account, which the photo is for: without it nothing can be saved until Retry loads it. */
        @JvmStatic
        fun onPickAvatarResult(fragment: SetupAccountFragment, result: Any): Any {
            val binding = fragment.binding ?: return Unit
            // A failed load disables save and offers retry; on success, save is enabled unless a
            // save is already showing progress, so a running save cannot be started twice.
            if ((result as Result<*>).isFailure) {
                binding.saveButton.isEnabled = false
                fragment.snackbars?.showSnackbar(fragment.getString(R.string.setup_account_failed))
                    ?.setAction(uk.co.valroro.lib.resources.R.string.retry) { SetupAccountSupplier(fragment, 0).invoke() }
            } else {
                binding.saveButton.isEnabled = binding.progress.visibility != View.VISIBLE
            }
            return Unit
        }

        @JvmStatic
        fun handleLaunchedResult(fragment: SetupAccountFragment, result: Any): Any {
            val binding = fragment.binding ?: return Unit
            @Suppress("UNCHECKED_CAST")
            (result as Result<List<CustomUserField>>).onSuccess { fields -> fragment.showCustomFields(binding, fields) }
            return Unit
        }

        /** Onboarding done: reported under REQUEST_KEY. */
        @JvmStatic
        fun handleRegisteredResult(fragment: SetupAccountFragment, result: Any): Any {
            // Loading ends whatever the outcome, so after a failure the member can try again.
            fragment.binding?.let { fragment.setLoading(it, false) }
            (result as Result<*>)
                .onSuccess { fragment.setFragmentResult(REQUEST_KEY, Bundle.EMPTY) }
                .onFailure { fragment.snackbars?.showSnackbar(fragment.getString(R.string.setup_account_failed)) }
            return Unit
        }

        /** The photo's upload: its progress, or its failure, shown once. */
        @JvmStatic
        fun onAvatarUploadEvent(fragment: SetupAccountFragment, event: SetupAccountViewModel.OnAvatarUploadEvent): Any {
            // One event can carry an error, progress, or both; the progress only shows the
            // spinner, and the spinner is hidden elsewhere.
            event.error?.let(SetupAccountResultHandler(fragment, 6)::invoke)
            event.progress?.let { fragment.binding?.progress?.visibility = View.VISIBLE }
            // Consumed last, after the event has been applied; a null onConsume is skipped.
            event.onConsume?.invoke()
            return Unit
        }

        /** The photo could not be uploaded: the member chooses another, or goes on without one. */
        @JvmStatic
        fun onAvatarError(fragment: SetupAccountFragment, error: Throwable): Any {
            // The spinner goes away before the dialog, so the form is usable whichever choice is
            // made.
            fragment.binding?.let { fragment.setLoading(it, false) }
            fragment.messageDialog { dialog ->
                dialog.setTitle(fragment.getString(R.string.setup_account_photo_failed))
                dialog.setMessage(ErrorMapper(fragment.requireContext()).messageFor(error))
                dialog.setPositiveAction(fragment.getString(R.string.setup_account_photo_another))
                dialog.setPositiveActionCallback(SetupAccountSupplier(fragment, 2)::invoke)
                dialog.setNegativeAction(fragment.getString(R.string.setup_account_photo_skip))
                dialog.setNegativeActionCallback(SetupAccountSupplier(fragment, 1)::invoke)
            }.show()
            return Unit
        }
    }
}
