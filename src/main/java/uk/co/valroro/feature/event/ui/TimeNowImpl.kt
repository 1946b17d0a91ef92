/*
 * Supplies the current time from Joda's clock in the default zone. Dagger's Reusable scope allows
 * instances to be shared.
 */
package uk.co.valroro.feature.event.ui

import dagger.Reusable
import javax.inject.Inject
import org.joda.time.DateTime

@Reusable
class TimeNowImpl @Inject constructor() : TimeNow {
    override fun get(): DateTime {
        return DateTime.now()
    }
}
