/*
 * Uploads locally stored analytics events to a configured URL. invoke reads the first
 * configuration value, turns its analytics URL into a Maybe and loads the pending events from the
 * database. When there are events, it builds a packet, splits it into chunks and posts every chunk
 * through the Retrofit Api. Each chunk's events are deleted after that chunk is posted
 * successfully, and outdated events are cleared only after the whole merged upload completes.
 */
package uk.co.valroro.feature.analytics

import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import timber.log.Timber

class SendBatchEvents @Inject constructor(
    retrofit: Retrofit,
    private val getConfiguration: GetConfiguration,
    private val analyticsPacketFactory: AnalyticsPacket.Factory,
    private val db: AnalyticsDbHelper
) {
    private val api = retrofit.create(Api::class.java)

    /**
     * With no configured URL the Maybe is empty, so flatMapCompletable completes without reading
     * the database or sending anything.
     */
    operator fun invoke(): Completable = analyticsUrl()
        .flatMapCompletable { analyticsUrl ->
            db.getPendingEvents().let {
                when {
                    it.isEmpty() -> {
                        Timber.i("No events to sync")
                        Completable.complete()
                    }
                    else -> analyticsPacketFactory.create(events = it)
                        .flatMapCompletable { packet -> sendBatches(db, packet, analyticsUrl) }
                        .doOnComplete { db.removeOutdatedEvents() }
                }
            }
        }
        .doOnError { Timber.e(it, "Failed to send analytics events") }

    /**
     * firstOrError takes one configuration value and fails if the stream ends without emitting;
     * Maybe.fromCallable gives an empty Maybe when analytics or its url is null.
     */
    private fun analyticsUrl() = getConfiguration().firstOrError()
        .flatMapMaybe { it.toAnalyticsUrlMaybe() }

    private fun sendBatches(
        dbHelper: AnalyticsDbHelper,
        eventsWithInfo: AnalyticsPacket,
        analyticsUrl: String
    ): Completable = Completable.merge(eventsWithInfo.chunkBySize().also {
        Timber.i("Prepare to send ${it.size} chunks of events")
    }.map { events: AnalyticsPacket ->
        val logTag = "chunk with events=${events.events.size}"
        api.send(analyticsUrl, events)
            .doOnSubscribe { Timber.i("Sending $logTag") }
            .doOnComplete { Timber.i("Finished sending up $logTag") }
            .doOnComplete {
                // This removal sits before onErrorResumeNext, so a chunk skipped on a 500 keeps
                // its events stored and they are picked up again by getPendingEvents on a later
                // run.
                dbHelper.removeEventsByIds(events.events.map { it.id })
                Timber.i("Finished cleaning up $logTag")
            }
            .onErrorResumeNext { error ->
                when (error) {
                    is HttpException -> when (error.code()) {
                        500 -> {
                            Completable.complete()
                        } // A 500 response skips this chunk without failing the batch
                        else -> Completable.error(error)
                    }
                    else -> Completable.error(error)
                }
            }
            .doOnError { Timber.e(it, "Failed to send $logTag") }
    })

    interface Api {
        @POST
        fun send(@Url url: String, @Body batchEventsDto: AnalyticsPacket): Completable
    }
}

private fun Configuration.toAnalyticsUrlMaybe() = Maybe.fromCallable { analytics?.url }
