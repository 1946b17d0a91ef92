package uk.co.valroro.feature.event.ui

import org.joda.time.DateTime

/**
 * The current time; its zone is the viewer's zone.
 */
interface TimeNow {
    fun get(): DateTime
}
