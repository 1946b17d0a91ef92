/*
 * Turns an API action button into the domain ActionButton, or null when it has no id; a missing
 * external flag becomes false.
 */
package uk.co.valroro.feature.button.data

import javax.inject.Inject
import uk.co.valroro.feature.button.domain.ActionButton

class ActionButtonMapper @Inject constructor() {

    // A button without an id is dropped
    fun toActionButton(dto: ActionButtonDto): ActionButton? {
        // The return inside the argument list leaves before any ActionButton is built; external is
        // true only for an explicit true.
        return ActionButton(
        id = dto.id ?: return null,
        link = dto.link,
        label = dto.label,
        linkParams = dto.linkParams,
        external = dto.external == true
    )
    }
}
