package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * An item with a stable id, used by list adapters and DiffUtil to tell items apart.
 */
interface WithEntityId {
    val id: String
}
