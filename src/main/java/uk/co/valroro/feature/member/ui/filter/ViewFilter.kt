/*
 * Builds the expandable view of one member directory filter. bind shows the filter's label and
 * creates one option row per field, picked by the field's type, inside a container that starts
 * hidden and is toggled by tapping the header row. Each row writes its input into its FieldSource
 * before calling onChange, so the filter object holds the current selection. clear resets both the
 * stored selection and the rows: it hands off to rows that implement ClearFilterInterface and
 * blanks the known inputs of the rest.
 */
package uk.co.valroro.feature.member.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import uk.co.valroro.feature.account.domain.FieldSource
import uk.co.valroro.feature.account.domain.FieldType
import uk.co.valroro.feature.account.domain.FilterSource
import uk.co.valroro.feature.member.R
import uk.co.valroro.feature.member.databinding.ItemSearchFilterBinding
import uk.co.valroro.feature.member.databinding.ItemSearchFilterRangeOptionBinding
import uk.co.valroro.feature.member.databinding.ItemSearchFilterStringOptionBinding
import uk.co.valroro.feature.member.databinding.ItemSearchFilterSwitchOptionBinding

/**
 * One filter of the member directory: a header row with the filter's label that expands or
 * collapses the option views of its fields. Every input is written straight into the field and
 * reported through the onChange callback given to bind.
 */
class ViewFilter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ClearFilterInterface {

    /**
     * Inflated with attachToRoot set, so the layout's views become children of this LinearLayout.
     */
    private val binding = ItemSearchFilterBinding.inflate(LayoutInflater.from(context), this, true)

    private var filter: FilterSource? = null

    init {
        orientation = VERTICAL
        binding.optionsContainer.visibility = View.GONE
        binding.filterRow.setOnClickListener {
            if (binding.optionsContainer.visibility == View.VISIBLE) collapse() else expand()
        }
    }

    /**
     * Can be called again for another filter: the old rows are removed before the new ones are
     * added, and each new row gets the onChange passed here.
     */
    fun bind(filter: FilterSource, onChange: () -> Unit) {
        this.filter = filter
        binding.labelText.text = filter.label
        binding.optionsContainer.removeAllViews()
        filter.fields.forEach { field -> binding.optionsContainer.addView(createOptionView(field, onChange)) }
    }

    fun expand() {
        binding.optionsContainer.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE
    }

    private fun collapse() {
        binding.optionsContainer.visibility = View.GONE
        binding.divider.visibility = View.GONE
    }

    /**
     * Drops the stored selection and resets every option view that can be cleared. onChange is
     * not called.
     */
    override fun clear() {
        filter?.clearSelection()
        (0 until binding.optionsContainer.childCount)
            .map(binding.optionsContainer::getChildAt)
            .forEach { child ->
                when (child) {
                    is ClearFilterInterface -> child.clear()
                    else -> {
                        // Each lookup is nullable, so a row only has the inputs it contains reset:
                        // text_input for string and number rows, min_input and max_input for range
                        // rows, toggle_switch for switch rows.
                        listOf(R.id.text_input, R.id.min_input, R.id.max_input).forEach { id ->
                            child.findViewById<EditText?>(id)?.text?.clear()
                        }
                        child.findViewById<CompoundButton?>(R.id.toggle_switch)?.isChecked = false
                    }
                }
            }
    }

    private fun createOptionView(field: FieldSource, onChange: () -> Unit): View {
        val inflater = LayoutInflater.from(context)
        // The when is exhaustive over FieldType, so a new field type needs its own branch here.
        return when (field.type) {
            FieldType.MULTI_SELECT -> ViewDropdownFilter(context).apply {
                bindField(field, multiSelect = true, onValueChanged = onChange)
            }
            FieldType.SWITCH -> ItemSearchFilterSwitchOptionBinding.inflate(inflater, binding.optionsContainer, false).apply {
                labelText.text = field.label
                // Only a stored true checks the switch; null or any other value leaves it off. The
                // listener is attached afterwards, so setting this initial state does not call
                // onChange.
                toggleSwitch.isChecked = field.value == true
                toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                    field.value = isChecked
                    onChange()
                }
            }.root
            FieldType.RANGE -> ItemSearchFilterRangeOptionBinding.inflate(inflater, binding.optionsContainer, false).apply {
                // The range is sent as a map of its two bounds; an empty bound is left out.
                val range = LinkedHashMap<String, Long>()
                // Stores a copy of the bounds, so later edits do not change the map already held
                // by the field. With both bounds empty the value becomes null.
                fun update() {
                    field.value = if (range.isEmpty()) null else LinkedHashMap(range)
                    onChange()
                }
                minInput.doAfterTextChanged {
                    // Text that is not a whole number, such as an empty box or a lone minus sign,
                    // removes the bound instead. For example, min 18 with an empty max gives
                    // {min=18}.
                    it?.toString()?.toLongOrNull()?.let { min -> range[RANGE_MIN] = min } ?: range.remove(RANGE_MIN)
                    update()
                }
                maxInput.doAfterTextChanged {
                    it?.toString()?.toLongOrNull()?.let { max -> range[RANGE_MAX] = max } ?: range.remove(RANGE_MAX)
                    update()
                }
            }.root
            FieldType.STRING, FieldType.NUMBER -> ItemSearchFilterStringOptionBinding.inflate(inflater, binding.optionsContainer, false).apply {
                // Only a String value is prefilled, and before the watcher is attached, so the
                // prefill does not report a change. Number fields are kept as text too.
                textInput.hint = field.label
                (field.value as? String)?.let(textInput::setText)
                textInput.doAfterTextChanged {
                    // An empty box stores null rather than an empty string.
                    field.value = it?.toString()?.takeIf(String::isNotEmpty)
                    onChange()
                }
            }.root
        }
    }

    private companion object {
        const val RANGE_MIN = "min"
        const val RANGE_MAX = "max"
    }
}
