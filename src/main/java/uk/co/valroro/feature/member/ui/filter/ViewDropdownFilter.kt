/*
 * Wraps a MultiSelectOptionView as a filter bound to one FieldSource. bindField inflates the
 * layout, sets the mode before loading the options and selection, and copies each selection change
 * into the field before calling onValueChanged. clear() resets the field and the view without
 * calling onValueChanged.
 */
package uk.co.valroro.feature.member.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import uk.co.valroro.feature.account.domain.FieldSource
import uk.co.valroro.feature.member.R

class ViewDropdownFilter @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ClearFilterInterface {

    /**
     * Assigned only in bindField; calling clear() before bindField throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mulltiSelectView: MultiSelectOptionView
    var multiSelect = false
    var field: FieldSource? = null
    var onValueChanged: () -> Unit = { }

    /**
     * Setup field options & filter listeners
     */
    fun bindField(
            field: FieldSource,
            multiSelect: Boolean,
            onValueChanged: () -> Unit
    ) {
        this.field = field
        this.multiSelect = multiSelect
        this.onValueChanged = onValueChanged

        LayoutInflater.from(context).inflate(R.layout.view_dropdown_filter, this, true)

        mulltiSelectView = findViewById(R.id.multiSelectDropdown)
        // The mode must be set before setSelectedOptions, because changing it replaces the adapter
        // with an empty one.
        mulltiSelectView.multiselectable = multiSelect
        mulltiSelectView.setOptions(field.options)
        mulltiSelectView.setSelectedOptions(field.selectedOptions)
        // The field's list is overwritten with a copy of the view's live selection, then the owner
        // is notified.
        mulltiSelectView.onOptionSelectionChanged = { selectedOptions ->
            field.selectedOptions.clear()
            field.selectedOptions.addAll(selectedOptions)
            onValueChanged()
        }
    }

    override fun clear() {
        field?.value = null
        field?.selectedOptions?.clear()
        // No selection callback fires here, which is why the field is reset directly above.
        mulltiSelectView.clearSelection()
    }
}
