/*
 * Packs the title, positive label, switches and tag into a Bundle, and a Handle shows a
 * TextSwitchDialogFragment.EntryPoint with it in the host's child fragment manager under that tag.
 * The tag is also the result request key. The fragment posts the chosen switches under it, and
 * setOnResultListener, registered on the same child manager with the host as lifecycle owner,
 * checks them and forwards them.
 */
package uk.co.valroro.lib.dialog

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A dialog of on/off switches. It lives in a [TextSwitchDialogFragment], so it survives
 * configuration changes; the chosen switches come back as a fragment result under the dialog's
 * tag, to the listener set with [Manager.setOnResultListener].
 */
object TextSwitchDialog {

    /**
     * Bundle keys shared with TextSwitchDialogFragment, which reads the title, label and items and
     * writes the result under KEY_RESULT.
     */
    internal const val KEY_TITLE = "text_switch_title"
    internal const val KEY_POSITIVE = "text_switch_positive"
    internal const val KEY_ITEMS = "text_switch_items"
    internal const val KEY_RESULT = "text_switch_result"

    fun manager(fragment: Fragment): Manager = Manager(fragment)

    class Builder {
        internal var title: CharSequence? = null
        internal var positiveText: CharSequence? = null
        internal var items: List<TextSwitch> = emptyList()

        fun title(title: CharSequence) { this.title = title }

        fun positiveButton(text: CharSequence) { positiveText = text }

        fun items(items: List<TextSwitch>) { this.items = items }
    }

    /** A built dialog; show() opens it in the host fragment. */
    class Handle internal constructor(
        private val fragment: Fragment,
        private val tag: String,
        private val args: Bundle,
    ) {
        fun show() {
            TextSwitchDialogFragment.EntryPoint().apply { arguments = args }
                .show(fragment.childFragmentManager, tag)
        }

        /**
         * Looks the fragment up by tag; when none is attached, the cast gives null and nothing
         * happens.
         */
        fun dismiss() {
            (fragment.childFragmentManager.findFragmentByTag(tag) as? TextSwitchDialogFragment)?.dismiss()
        }
    }

    class Manager(private val fragment: Fragment) {

        fun create(tag: String, block: (Builder) -> Unit): Handle {
            val builder = Builder().also(block)
            // The items go in wrapped in a Serializable TextSwitch.Group and are read back with
            // getSerializable. A null title or label is stored as null, and the fragment then uses
            // the platform OK text for the button.
            val args = bundleOf(
                KEY_TITLE to builder.title,
                KEY_POSITIVE to builder.positiveText,
                KEY_ITEMS to TextSwitch.Group(builder.items),
                TextSwitchDialogFragment.KEY_REQUEST to tag,
            )
            return Handle(fragment, tag, args)
        }

        /** Registers [callback] for the switches chosen in the dialog created with [tag]. */
        fun setOnResultListener(tag: String, callback: (List<TextSwitch>) -> Unit) {
            val handler = TextDialogManagerFunction(fragment, tag, callback, 1)
            fragment.childFragmentManager.setFragmentResultListener(tag, fragment) { key, bundle ->
                handler.invoke(key, bundle)
            }
        }

        companion object {
            @JvmStatic
            fun handleResult(
                fragment: Fragment,
                requestKey: String,
                callback: (List<TextSwitch>) -> Unit,
                key: String,
                bundle: Bundle,
            ): Any {
                // Results under another key, or arriving while the host has no view, are ignored
                // without calling callback; Unit is returned as Any either way.
                if (key != requestKey || fragment.view == null) return Unit
                @Suppress("DEPRECATION")
                val group = bundle.getSerializable(KEY_RESULT) as? TextSwitch.Group ?: return Unit
                callback(group.switches)
                return Unit
            }
        }
    }
}
