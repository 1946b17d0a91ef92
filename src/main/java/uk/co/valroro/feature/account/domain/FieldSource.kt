package uk.co.valroro.feature.account.domain

import uk.co.valroro.feature.account.data.FieldOptionDto

/**
 * One field of a member filter with the user's input: a typed or switched [value], or the
 * [selectedOptions] among [options].
 */
class FieldSource(
    val key: String,
    val type: FieldType,
    val label: String?,
    val options: List<FieldOptionDto>,
) {
    var value: Any? = null
    val selectedOptions: MutableList<FieldOptionDto> = mutableListOf()

    // A switch turned off or an empty text counts as no input
    fun hasInput(): Boolean = (value != null && value != false && value != "") || selectedOptions.isNotEmpty()

    fun clear() {
        value = null
        selectedOptions.clear()
    }
}
