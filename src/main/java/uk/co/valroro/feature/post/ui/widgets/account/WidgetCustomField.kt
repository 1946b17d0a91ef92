package uk.co.valroro.feature.post.ui.widgets.account

import javax.inject.Inject
import uk.co.valroro.feature.account.domain.CustomUserField
import uk.co.valroro.feature.account.domain.CustomValue
import uk.co.valroro.feature.account.domain.UrlType

/**
 * One profile field a member filled in: the community's field [fieldId] and [label], and the
 * member's [value]. Tapping it filters the members directory by that value.
 */
data class WidgetCustomField(
    val fieldId: String,
    val label: String,
    val value: String,
) {
    val id: String get() = fieldId

    /**
     * A social link of the member: [url] is opened on tap, [iconUrl] is the community's icon for
     * that service (null when the configuration has none).
     */
    data class SocialIcon(
        val type: UrlType,
        val url: String,
        val iconUrl: String?,
    )

    data class Data(
        val fields: List<WidgetCustomField> = emptyList(),
        val socialIcons: List<SocialIcon> = emptyList(),
    ) {
        fun isEmpty(): Boolean = fields.isEmpty() && socialIcons.isEmpty()
    }

    class Factory @Inject constructor() {

        /**
         * Values whose url type names a service become social icons, keyed into [socialIcons] by
         * the service name. The others become fields when the community defines their field;
         * blank values are dropped. Fields keep the community's order.
         */
        fun create(
            userData: List<CustomUserField>,
            accountCustomFields: List<CustomValue>,
            socialIcons: Map<String, String>,
        ): Data {
            val filled = accountCustomFields.filter { !it.name.isNullOrBlank() }
            val (links, values) = filled.partition { it.type != UrlType.NONE }
            val valuesById = values.associateBy { it.id }
            val fields = userData.mapNotNull { field ->
                valuesById[field.id]?.name?.let { WidgetCustomField(field.id, field.name, it) }
            }
            val icons = links.map { SocialIcon(it.type, it.name.orEmpty(), socialIcons[it.type.value]) }
            return Data(fields, icons)
        }
    }
}
