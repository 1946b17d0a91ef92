package uk.co.valroro.feature.account.domain

import javax.inject.Inject
import uk.co.valroro.feature.account.data.SearchFiltersDto

/**
 * One filter of the member directory (the community, a group, or a profile field) with the
 * selection the user made in its [fields].
 */
class FilterSource(
    val id: String,
    val type: String,
    val label: String?,
    val fields: List<FieldSource>,
) {
    // The input as it stood at the last refresh; the filter is enabled once it differs
    private var refreshed: List<Any?> = snapshot()

    private fun snapshot(): List<Any?> = fields.map { it.value to it.selectedOptions.toList() }

    // A profile-field filter holds the one field it is keyed by
    fun fieldKey(): String? = fields.firstOrNull()?.key

    fun updateValue(value: String) {
        fields.firstOrNull()?.value = value
    }

    fun isCommunityFilter(): Boolean = type == TYPE_COMMUNITY

    fun isGroupFilter(): Boolean = type == TYPE_GROUP

    /**
     * Selects [groupId] among the options of this filter; null when no field offers that group.
     */
    fun forGroup(groupId: String): FilterSource? {
        val field = fields.firstOrNull { field -> field.options.any { it.value == groupId } } ?: return null
        field.selectedOptions.clear()
        field.selectedOptions.addAll(field.options.filter { it.value == groupId })
        return this
    }

    fun setOption(key: String, value: Boolean) {
        fields.firstOrNull { it.key == key }?.value = value
    }

    fun isSelected(): Boolean = fields.any(FieldSource::hasInput)

    fun isEnabled(): Boolean = snapshot() != refreshed

    fun clearSelection() = fields.forEach(FieldSource::clear)

    fun clear() = clearSelection()

    fun refresh() {
        refreshed = snapshot()
    }

    class Mapper @Inject constructor() {
        // Missing ids, types and keys become empty; unknown field types read as text
        fun map(dto: SearchFiltersDto.FilterDto): FilterSource =
            FilterSource(
                dto.id.orEmpty(),
                dto.type.orEmpty(),
                dto.label,
                dto.fields.orEmpty().map { FieldSource(it.key.orEmpty(), FieldType.from(it.type), it.label, it.options.orEmpty()) }
            )
    }

    companion object {
        const val TYPE_COMMUNITY = "community"
        const val TYPE_GROUP = "group"
    }
}
