/*
 * Describes one tracking event: its type, the resource it concerns and extra metadata.
 */
package uk.co.valroro.feature.post.ui.video

data class LegacyEvent(
    val eventType: String,
    val resourceType: String,
    val resourceId: String,
    val metadata: Map<String, String> = mapOf()
)
