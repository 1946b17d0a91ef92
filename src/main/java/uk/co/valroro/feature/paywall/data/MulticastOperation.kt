/*
 * Shares one run of a Single-producing function among callers that ask close together. Each invoke
 * pushes a unique stamp into tagSubject, and the pipeline built in init throttles the stamps, runs
 * the source for each stamp that passes and publishes the outcome as a Result to resultSubject.
 * Each waiting caller then takes one item from resultSubject, and resultToSingle turns a stored
 * failure back into an error.
 */
package uk.co.valroro.feature.paywall.data

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Each wrapper holds its own subjects, so calls share a run only through the same returned
 * instance.
 */
fun <T : Any> (() -> Single<T>).multicast(
    throttleInterval: Long,
    timeUnit: TimeUnit
): () -> Single<T> {
    return MulticastOperation(this, throttleInterval, timeUnit)
}

class MulticastOperation<T : Any>(
    origin: () -> Single<T>,
    throttleInterval: Long,
    timeUnit: TimeUnit
) : () -> Single<T> {

    private val source: () -> Single<T> = origin

    private val tagSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Replays the latest Result to new subscribers, so the first item a caller takes can be an
     * earlier stored result rather than one produced for its own stamp.
     */
    private val resultSubject: BehaviorSubject<Result<T>> = BehaviorSubject.create()
    private var subscription: Disposable = Disposables.disposed()

    init {
        subscription = tagSubject
            .doOnNext(::logRequesting)
            .throttleFirst(throttleInterval, timeUnit)
            .doOnNext(::logReceived)
            .switchMapSingle { stamp ->
                buildOperation(stamp)
            }
            .doOnError(::logProcessingFailure)
            .onErrorResumeNext { _: Throwable ->
                emitStampOnError()
            }
            .subscribeBy(
                onError = ::logRecoveryFailure
            )
    }

    override operator fun invoke(): Single<T> {
        Timber.d("Was called $this")
        return resultSubject
            .doOnSubscribe { emitStamp() }
            .take(1L)
            .firstOrError()
            .flatMap(::resultToSingle)
            .doOnError(::logMulticastError)
    }

    private fun buildOperation(idKey: String): Single<String> {
        val result = source()
            .doOnSubscribe { logExecuting(idKey) }
            .doOnSuccess { logSucceeded(idKey) }
            .doOnError { logExecutionFailure(idKey) }
            .map(::wrapResult)
            .onErrorResumeNext { throwable: Throwable ->
                failureToSingle(throwable)
            }
        return result
            .doOnSuccess(::emitResult)
            .map { idKey }
    }

    private fun nextStamp(): String = "${System.currentTimeMillis()} ${UUID.randomUUID()}"

    private fun emitStamp() {
        // Subject onNext calls must not overlap, so invoke calls made from different threads at
        // the same time are serialised here.
        synchronized(tagSubject) {
            tagSubject.onNext(nextStamp())
        }
    }

    private fun wrapResult(result: T): Result<T> =
        Result.success(result)

    private fun failureToSingle(
        thr: Throwable
    ): SingleSource<Result<T>> {
        return Single.just(Result.failure(thr))
    }

    // Replaces the failed request stream with a fresh request stamp
    private fun emitStampOnError(): ObservableSource<String> {
        return Observable
            .just(nextStamp())
    }

    private fun emitResult(result: Result<T>) {
        resultSubject.onNext(result)
    }

    private fun resultToSingle(result: Result<T>): Single<T> {
        val error = result.exceptionOrNull()
        return if (error == null) Single.just(result.getOrThrow())
        else Single.error(error)
    }

    private fun logRequesting(idKey: String) {
        Timber.d("Requesting resource id=${idKey}")
    }

    private fun logReceived(idKey: String) {
        Timber.d("Received resource id=${idKey}")
    }

    private fun logExecuting(idKey: String) {
        Timber.d("Executing operation for resource id=${idKey}")
    }

    private fun logSucceeded(idKey: String) {
        Timber.d("Succeed to execute operation for resource id=${idKey}")
    }

    private fun logExecutionFailure(idKey: String) {
        Timber.d("Failed to execute operation for resource id=${idKey}")
    }

    private fun logProcessingFailure(throwable: Throwable) {
        Timber.e(throwable, "Failed processing request")
    }

    private fun logRecoveryFailure(it: Throwable) {
        Timber.e(it, "Failed to recover")
    }

    private fun logMulticastError(it: Throwable) {
        Timber.w(it, "Multicasting yields error")
    }

}
