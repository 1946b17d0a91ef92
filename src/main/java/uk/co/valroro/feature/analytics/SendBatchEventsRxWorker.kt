/*
 * Runs the analytics upload as a WorkManager job. The worker looks up SendBatchEvents through a
 * Hilt entry point, runs it, and reports either success or failure with a reason string. Factory
 * schedules one delayed, network-constrained run under a unique name.
 */
package uk.co.valroro.feature.analytics

import android.app.Application
import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class SendBatchEventsRxWorker(
    private val context: Context,
    workParams: WorkerParameters
) : RxWorker(context, workParams) {

    /**
     * The lambda is evaluated on each createWork call, so the entry point is looked up only when
     * work runs; assigning a different lambda changes where the dependencies come from.
     */
    @set:RestrictTo
    var dependencies: () -> Dependencies = {
        EntryPoints.get(context.applicationContext, Dependencies::class.java)
    }

    override fun createWork(): Single<Result> {
        Timber.i("BATCH_SEND_EVENTS started")
        return dependencies()
            .sendBatchEvents
            .invoke()
            .andThen(Single.just<Result>(Result.Success(Data.EMPTY)))
            .onErrorReturn {
                Timber.e(it, "Failed to sync events to analytics")
                Result.Failure(
                    Data.Builder()
                        .putString("reason", "type=${it::class.java.simpleName} message=${it.message}")
                        .build()
                )
            }
    }

    @EntryPoint
    @InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface Dependencies {
        val sendBatchEvents: SendBatchEvents
    }

    class Factory(private val workManager: WorkManager) {
        @Inject
        constructor(application: Application) : this(WorkManager.getInstance(application))

        fun enqueueUniqueWork() {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val work = OneTimeWorkRequest.Builder(SendBatchEventsRxWorker::class.java)
                .setInitialDelay(15, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                .build()

            // Cancelling and then enqueuing with REPLACE restarts the 15-second delay on every
            // call: calls at 0s and 10s leave one run, due about 25s after the first call.
            workManager.cancelUniqueWork(BATCH_SEND_EVENTS)
            workManager.enqueueUniqueWork(BATCH_SEND_EVENTS, ExistingWorkPolicy.REPLACE, work)
            Timber.i("enqueueUniqueWork($BATCH_SEND_EVENTS, $work)")
        }

        private companion object {
            const val BATCH_SEND_EVENTS = "BATCH_SEND_EVENTS"
        }
    }
}
