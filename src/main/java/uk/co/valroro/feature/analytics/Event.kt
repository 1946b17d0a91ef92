/*
 * Base for analytics events; by default each instance gets a random id and its creation time in
 * milliseconds.
 */
package uk.co.valroro.feature.analytics

import java.util.UUID

abstract class Event {
    abstract val name: String
    open val id: String = UUID.randomUUID().toString()
    open val attributes: Map<String, String> = emptyMap()
    open val at: Long = System.currentTimeMillis()
}
