/*
 * Tells Hilt which concrete classes to supply, as app-wide bindings, when code asks for a single
 * event, the event list or the current time; each binding maps an interface to one implementation.
 */
package uk.co.valroro.feature.event.data

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.event.domain.GetEvent
import uk.co.valroro.feature.event.domain.GetEvents
import uk.co.valroro.feature.event.ui.TimeNow
import uk.co.valroro.feature.event.ui.TimeNowImpl

@InstallIn(SingletonComponent::class)
@Module
abstract class EventsModule {

    @Binds
    abstract fun bindGetEvent(impl: NetworkGetEvent): GetEvent

    @Binds
    abstract fun bindGetEvents(impl: NetworkGetEvents): GetEvents

    @Binds
    abstract fun bindTimeNow(impl: TimeNowImpl): TimeNow
}
