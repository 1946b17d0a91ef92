package uk.co.valroro.lib.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * A dialog listing text items. It lives in a [TextItemDialogFragment], so it survives configuration
 * changes; the position of the item chosen comes back as a fragment result under the dialog's tag,
 * to the listener set with [Manager.setOnResultListener].
 */
object TextItemDialog {

    internal const val KEY_REQUEST = "text_item_request"
    internal const val KEY_ITEMS = "text_item_items"
    internal const val KEY_RESULT = "text_item_result"

    fun manager(fragment: Fragment): Manager = Manager(fragment)

    class Builder {
        internal var items: List<CharSequence> = emptyList()

        fun items(items: List<CharSequence>) { this.items = items }
    }

    class Manager(private val fragment: Fragment) {

        /** Shows the dialog that [block] builds under [tag]; one already open under it is not stacked again. */
        fun show(tag: String, block: (Builder) -> Unit) {
            val manager = fragment.childFragmentManager
            if (manager.findFragmentByTag(tag) != null) return
            val builder = Builder().also(block)
            TextItemDialogFragment().apply {
                arguments = bundleOf(KEY_REQUEST to tag, KEY_ITEMS to builder.items.toTypedArray())
            }.show(manager, tag)
        }

        /** Registers [callback] for the position chosen in the dialog shown with [tag]. */
        fun setOnResultListener(tag: String, callback: (Int) -> Unit) {
            val handler = TextDialogManagerFunction(fragment, tag, callback, 0)
            fragment.childFragmentManager.setFragmentResultListener(tag, fragment) { key, bundle ->
                handler.invoke(key, bundle)
            }
        }

        companion object {
            @JvmStatic
            fun handleResult(
                fragment: Fragment,
                requestKey: String,
                callback: (Int) -> Unit,
                key: String,
                bundle: Bundle,
            ): Any {
                val position = bundle.getInt(KEY_RESULT, -1)
                if (key == requestKey && position >= 0) callback(position)
                return Unit
            }
        }
    }

    class TextItemDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            val requestKey = args.getString(KEY_REQUEST).orEmpty()
            return AlertDialog.Builder(requireContext())
                .setItems(args.getCharSequenceArray(KEY_ITEMS).orEmpty()) { _, which ->
                    parentFragmentManager.setFragmentResult(requestKey, bundleOf(KEY_RESULT to which))
                }
                .create()
        }
    }
}
