/*
 * Shows the switches from its arguments as SwitchCompat rows in a Material alert dialog, and posts
 * the current list as a fragment result when the positive button is tapped. The working copy lives
 * in a view model backed by SavedStateHandle. It is seeded from the arguments only while empty,
 * each toggle writes a new list back, and the positive button reads it, so toggles survive
 * recreation. The result key is the request tag that TextSwitchDialog put in the arguments.
 */
package uk.co.valroro.lib.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Hosts a [TextSwitchDialog]. Abstract, so only the Hilt [EntryPoint] is instantiated.
 */
abstract class TextSwitchDialogFragment : DialogFragment() {

    @AndroidEntryPoint(TextSwitchDialogFragment::class)
    class EntryPoint : Hilt_TextSwitchDialogFragment_EntryPoint()

    /**
     * The switch states while the dialog is open, kept across configuration changes.
     */
    @HiltViewModel
    class DialogViewModel @Inject constructor(
        private val savedStateHandle: SavedStateHandle,
    ) : ViewModel() {
        /**
         * Stored as a TextSwitch.Group under KEY_STATE; null means not yet seeded, which is
         * different from an empty list.
         */
        var switches: List<TextSwitch>?
            get() = savedStateHandle.get<TextSwitch.Group>(KEY_STATE)?.switches
            set(value) { savedStateHandle[KEY_STATE] = value?.let { TextSwitch.Group(it) } }
    }

    private val viewModel: DialogViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val initial = (args.getSerializable(TextSwitchDialog.KEY_ITEMS) as? TextSwitch.Group)?.switches.orEmpty()
        // Seeds only on first creation; after recreation the saved states take precedence over the
        // original arguments.
        if (viewModel.switches == null) viewModel.switches = initial

        val padding = (24 * resources.displayMetrics.density).roundToInt()
        val list = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Half padding on top and none at the bottom: at density 2.0, padding is 48px and the
            // top is 24px.
            setPadding(padding, padding / 2, padding, 0)
        }
        // Each listener captures its row index. Toggling row 1 of [a, b] replaces element 1 with a
        // copy whose isChecked changes, while id, text and isEnabled stay the same.
        viewModel.switches.orEmpty().forEachIndexed { index, item ->
            list.addView(SwitchCompat(requireContext()).apply {
                text = item.text
                isChecked = item.isChecked
                isEnabled = item.isEnabled
                setOnCheckedChangeListener { _, checked ->
                    viewModel.switches = viewModel.switches.orEmpty().toMutableList()
                        .also { it[index] = it[index].copy(isChecked = checked) }
                }
            })
        }

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(args.getCharSequence(TextSwitchDialog.KEY_TITLE))
            .setView(list)
            .setPositiveButton(args.getCharSequence(TextSwitchDialog.KEY_POSITIVE) ?: getString(android.R.string.ok)) { _, _ ->
                setFragmentResult(
                    args.getString(KEY_REQUEST).orEmpty(),
                    bundleOf(TextSwitchDialog.KEY_RESULT to TextSwitch.Group(viewModel.switches.orEmpty())),
                )
            }
            .create()
    }

    companion object {
        internal const val KEY_REQUEST = "text_switch_request"
        private const val KEY_STATE = "text_switch_state"
    }
}
