/*
 * Records analytics events by turning each one into a DTO row in the local database and then
 * enqueuing unique batch-sending work. A nested Hilt module binds this singleton as the
 * AnalyticsClient.
 */
package uk.co.valroro.feature.analytics

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AnalyticsClientImpl @Inject constructor(
    private val database: AnalyticsDbHelper,
    private val workerFactory: SendBatchEventsRxWorker.Factory
) : AnalyticsClient {

    override fun send(event: Event) {
        Timber.d("sending $event")
        EventDto.from(event)
            .let(database::addEvent)
        // Runs after the insert, so the event is already stored by the time the work is enqueued.
        workerFactory.enqueueUniqueWork()
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {

        @Binds
        abstract fun exoPlayerFactory(impl: AnalyticsClientImpl): AnalyticsClient
    }
}
