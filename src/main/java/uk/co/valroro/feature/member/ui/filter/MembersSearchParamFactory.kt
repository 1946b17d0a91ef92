/*
 * Turns selected filters into search parameters: each becomes a FilterParam of its fields that
 * carry a value or selected options, and a filter with none of these is dropped. Values are
 * normalised so that doubles truncate to Long, NUMBER fields parse their text to Long and other
 * values pass through unchanged.
 */
package uk.co.valroro.feature.member.ui.filter

import javax.inject.Inject
import uk.co.valroro.feature.account.data.FieldOptionDto
import uk.co.valroro.feature.account.domain.FieldParam
import uk.co.valroro.feature.account.domain.FieldSource
import uk.co.valroro.feature.account.domain.FieldType
import uk.co.valroro.feature.account.domain.FilterParam
import uk.co.valroro.feature.account.domain.FilterSource
import uk.co.valroro.feature.account.domain.MembersSearchParam

class MembersSearchParamFactory @Inject constructor() {
    fun createSearchParam(filters: List<FilterSource>): MembersSearchParam {
        val fields = filters.filter(FilterSource::isSelected)
            .map { filter ->
                filter.fields.mapNotNull { toFieldParam(it) }
                    .run {
                        // Null lets filterNotNull drop filters with no usable fields.
                        if (isEmpty()) null
                        else FilterParam(filter.id, filter.type, this)
                    }
            }
            .filterNotNull()

        return MembersSearchParam(fields)
    }

    private fun toFieldParam(field: FieldSource): FieldParam? {
        val value = field.value
        return if (value != null) {
            when {
                // Checked before the field type, so a Double of any field type truncates toward
                // zero: 3.9 becomes 3 and -2.5 becomes -2.
                value is Double -> FieldParam(field.key, value.toLong())
                // A non-Double NUMBER value parses its text, so "42" becomes 42, while "4.2"
                // throws and the field is dropped.
                field.type == FieldType.NUMBER -> (try {
                    value.toString().toLong()
                } catch (e: NumberFormatException) {
                    null
                })?.let { FieldParam(field.key, it) }
                else -> FieldParam(field.key, value)
            }
        } else if (field.selectedOptions.isNotEmpty()) {
            // Reached only when value is null, and sends the list of selected option values.
            FieldParam(field.key, field.selectedOptions.map(FieldOptionDto::value))
        } else null
    }
}
