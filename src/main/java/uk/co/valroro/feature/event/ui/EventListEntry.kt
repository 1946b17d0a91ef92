/*
 * Entries in the event list: a header keyed by its label, or an item keyed by its event's id,
 * which the adapter uses for diffing.
 */
package uk.co.valroro.feature.event.ui

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.event.domain.Event

sealed class EventListEntry(
    override val id: String,
) : WithEntityId {
    data class Header(
        val label: String,
    ) : EventListEntry(label)

    data class Item(
        val event: Event,
        val userName: String? = null,
    ) : EventListEntry(event.id)
}
