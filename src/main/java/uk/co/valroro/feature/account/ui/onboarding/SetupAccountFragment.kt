package uk.co.valroro.feature.account.ui.onboarding

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.children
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSetupAccountBinding.bind(view)
        val snackbars = Snackbars(view)

        binding.displayNameInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) save(binding) }
        }
        binding.saveButton.setOnClickListener { save(binding) }
        binding.avatarButton.setOnClickListener {
            pickFile.launch(onPicked = { avatarUri = it.uri.toString() }, mimeTypes = arrayOf("image/*"))
        }

        viewModel.configurationName.observe(viewLifecycleOwner) { name ->
            binding.title.text = getString(R.string.setup_account_title, name)
        }
        viewModel.displayName.observe(viewLifecycleOwner) { name ->
            // The prefill never overwrites what the member has typed.
            if (binding.displayNameInput.text.isNullOrEmpty() && !name.isNullOrEmpty()) {
                binding.displayNameInput.setText(name)
            }
        }
        viewModel.customUserFields.observe(viewLifecycleOwner) { result ->
            result.onSuccess { fields -> showCustomFields(binding, fields) }
        }
        viewModel.onBoardingState.observe(viewLifecycleOwner) { result ->
            setLoading(binding, false)
            result.onSuccess { setFragmentResult(REQUEST_KEY, Bundle.EMPTY) }
            result.onFailure { snackbars.showSnackbar(getString(R.string.setup_account_failed)) }
        }
        viewModel.error.observe(viewLifecycleOwner) {
            setLoading(binding, false)
            snackbars.showSnackbar(getString(R.string.setup_account_failed))
        }

        if (viewModel.account.value == null) {
            viewModel.observeAccount()
        }
    }

    private fun setLoading(binding: FragmentSetupAccountBinding, loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.saveButton.isEnabled = !loading
    }

    private fun save(binding: FragmentSetupAccountBinding) {
        val input = binding.displayNameInput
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
            setLoading(binding, true)
            viewModel.saveProfile(name?.trim(), avatarUri, customValues(binding))
        }
    }

    /** A text input a field, hinted with the field's name and tagged with its id. */
    private fun showCustomFields(binding: FragmentSetupAccountBinding, fields: List<CustomUserField>) {
        binding.customFields.removeAllViews()
        fields.forEach { field ->
            binding.customFields.addView(EditText(requireContext()).apply {
                hint = field.name
                tag = field.id
                inputType = InputType.TYPE_CLASS_TEXT
            })
        }
    }

    /** The filled-in custom fields, by field id. */
    private fun customValues(binding: FragmentSetupAccountBinding) = JsonObject().apply {
        binding.customFields.children.filterIsInstance<EditText>()
            .filter { !it.text.isNullOrBlank() }
            .forEach { addProperty(it.tag as String, it.text.toString().trim()) }
    }

    @AndroidEntryPoint(SetupAccountFragment::class)
    class SetupAccountEntryPoint : Hilt_SetupAccountFragment_SetupAccountEntryPoint()

    companion object {
        const val REQUEST_KEY = "account_setup_completed"
    }
}
