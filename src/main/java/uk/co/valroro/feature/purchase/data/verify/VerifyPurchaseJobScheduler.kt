/*
 * Schedules backend verification of a purchase as WorkManager work that runs
 * VerifyPurchaseRxWorker once a network connection exists. Every request is unique work named by
 * the input, so enqueueJob, startJob and cancelJob all act on the same slot and a later call
 * replaces an earlier one. The two factory properties supply fresh builders for each request.
 */
package uk.co.valroro.feature.purchase.data.verify

import android.app.Application
import androidx.annotation.RestrictTo
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob

class VerifyPurchaseJobScheduler(private val workManager: WorkManager) : VerifyPurchaseJob {
    /**
     * Override for testing purpose.
     */
    @set:RestrictTo
    var constraintsFactory: () -> Constraints.Builder = { newConstraintsBuilder() }

    /**
     * Override for testing purposes.
     */
    @set:RestrictTo
    var requestFactory: (Class<out ListenableWorker>) -> OneTimeWorkRequest.Builder = { newWorkRequestBuilder(it) }

    /**
     * The constructor is required by Dagger.
     */
    @Inject
    constructor(context: Application) : this(WorkManager.getInstance(context))

    /**
     * Delayed path: the worker waits at least one minute and retries with linear backoff at
     * WorkManager's default delay.
     */
    override fun enqueueJob(input: VerifyPurchaseJob.Input) {
        val constraints = constraintsFactory
            .invoke()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The input is serialised into the request's Data, which is how the worker receives the
        // purchase details.
        val workRequest =
            requestFactory
                .invoke(VerifyPurchaseRxWorker::class.java)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setInputData(input.toData())
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS,
                    TimeUnit.MILLISECONDS
                ).build()
        // REPLACE cancels any pending or running work under this name before enqueueing the new
        // request, so at most one verification per name is live.
        workManager.enqueueUniqueWork(
            input.uniqueWorkName(),
            ExistingWorkPolicy.REPLACE,
            listOf(workRequest)
        )
    }

    /**
     * Runs the verification now: same unique work as enqueueJob, without the initial delay.
     */
    override fun startJob(input: VerifyPurchaseJob.Input) {
        val constraints = constraintsFactory
            .invoke()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // No backoff criteria are set here, so retries of this request use WorkManager's default
        // policy, unlike enqueueJob.
        val workRequest = requestFactory
            .invoke(VerifyPurchaseRxWorker::class.java)
            .setConstraints(constraints)
            .setInputData(input.toData())
            .build()
        workManager.enqueueUniqueWork(input.uniqueWorkName(), ExistingWorkPolicy.REPLACE, workRequest)
    }

    override fun cancelJob(input: VerifyPurchaseJob.Input) {
        // Cancels whichever request, delayed or immediate, currently holds this unique name; with
        // no such work, nothing happens.
        workManager.cancelUniqueWork(input.uniqueWorkName())
    }

    companion object {
        private fun newConstraintsBuilder(): Constraints.Builder {
            return Constraints.Builder()
        }

        private fun newWorkRequestBuilder(worker: Class<out ListenableWorker>): OneTimeWorkRequest.Builder {
            return OneTimeWorkRequest.Builder(worker)
        }
    }
}
