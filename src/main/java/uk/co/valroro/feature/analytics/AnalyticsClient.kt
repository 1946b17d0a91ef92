/*
 * Sends one analytics Event per call; implementations decide how it is delivered.
 */
package uk.co.valroro.feature.analytics

interface AnalyticsClient {
    fun send(event: Event)
}
