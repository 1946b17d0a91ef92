package uk.co.valroro.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView

/**
 * A multi auto-complete text field that reports cursor moves and lets callers replace the token
 * being typed.
 */
class EditTextSelectable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : AppCompatMultiAutoCompleteTextView(context, attrs, defStyleAttr) {

    // Nullable: the TextView constructor reports a selection before this field is initialised.
    private var selectionListener: (() -> Unit)? = emptySelectionListener()

    fun setOnSelectionChanged(listener: () -> Unit) {
        selectionListener = listener
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionListener?.invoke()
    }

    /**
     * Replaces the token before the cursor with [text], through the tokenizer.
     */
    public override fun replaceText(text: CharSequence?) {
        super.replaceText(text)
    }

    companion object {
        @JvmStatic
        fun emptySelectionListener(): () -> Unit = {}
    }
}
