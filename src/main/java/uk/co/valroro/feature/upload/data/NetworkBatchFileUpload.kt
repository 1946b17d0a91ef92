/*
 * Uploads a set of files to S3 and reports progress as a stream of batch snapshots. Each call
 * fetches upload parameters once and builds one client from them. Each file then gets an
 * observable that first emits its starting status, then emits the statuses produced while a
 * blocking put request runs on the computation scheduler. These per-file streams are combined, so
 * any new status yields a batch holding the latest status of every file. A failed put is emitted
 * as a Failed status followed by completion, not as an error.
 */
package uk.co.valroro.feature.upload.data

import android.app.Application
import com.amazonaws.event.ProgressListener
import com.amazonaws.services.s3.AmazonS3Client
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.upload.domain.BatchFileUpload
import uk.co.valroro.feature.upload.domain.UploadFile
import uk.co.valroro.feature.upload.domain.UploadFileStatus

class NetworkBatchFileUpload @Inject constructor(
    private val application: Application,
    private val getS3UploadParameters: GetS3UploadParameters,
    private val amazonS3Factory: AmazonS3Factory,
) : BatchFileUpload {

    override operator fun invoke(files: Set<UploadFile>): Observable<UploadFileStatus.Batch> {
        // An empty set skips the network and yields one empty batch, because combining zero
        // sources would emit nothing.
        return if (files.isEmpty()) {
            Observable.just(UploadFileStatus.Batch.from(emptyList()))
        } else {
            getS3UploadParameters.fetchUploadParameters()
                .toObservable()
                .flatMap { dto -> createBatchObservable(dto, files) }
        }
    }

    private fun createBatchObservable(
        dto: S3UploadParametersDto,
        files: Set<UploadFile>
    ): Observable<UploadFileStatus.Batch> {
        Timber.d("Received s3UploadParameters")
        val client = amazonS3Factory.createAmazonS3Client(dto)
        val observables = files.map { file ->
            createFileObservable(client, dto, file)
                .doOnSubscribe { s -> logUploadStartBridge(file, s) }
                .doOnNext { status -> Timber.d(status.toString()) }
                .doOnComplete { Timber.d("UPLOADED $file") }
                .doOnError { e -> logUploadFailureBridge(file, e) }
        }

        // combineLatest waits until every source has emitted once; the starting status each file
        // emits straight away lets the first batch appear without waiting for upload progress.
        return Observable.combineLatest(
            observables,
            { statuses ->
                UploadFileStatus.Batch.from(statuses.filterIsInstance<UploadFileStatus>())
            }
        )
            .doOnNext { batch -> Timber.d("statuses=${batch.statuses.values}") }
            .doOnError { e -> Timber.e(e, "failed to upload $files", *emptyArray<Any>()) }
    }

    private fun createFileObservable(
        client: AmazonS3Client,
        dto: S3UploadParametersDto,
        file: UploadFile
    ): Observable<UploadFileStatus> {
        val fileUrl = dto.buildObjectUrl(file)

        // Holds the file's starting status with its object URL, and every later status is a copy
        // of it.
        val transferInitializationObservable = UploadFileStatus(fileUrl, file)

        val transferCallerObservable = Observable.create { emitter: ObservableEmitter<UploadFileStatus> ->
            uploadFile(dto, client, transferInitializationObservable, emitter)
        }.subscribeOn(Schedulers.computation())

        return Observable.just(transferInitializationObservable)
            .mergeWith(transferCallerObservable)
    }

    private fun uploadFile(
        dto: S3UploadParametersDto,
        client: AmazonS3Client,
        uploadFileStatus: UploadFileStatus,
        emitter: ObservableEmitter<UploadFileStatus>
    ) {
        val uploadFile = uploadFileStatus.file
        val inputStream = uploadFile.openInputStream(application)
        // Closing the stream on dispose is how an unsubscribe reaches the running put, which reads
        // from this stream.
        emitter.setCancellable { inputStream.close() }

        val putObjectRequest =
            amazonS3Factory.createPutObjectRequest(dto, uploadFile, inputStream)

        // The SDK reports bytes per event, so they are summed here: events of 100 and then 200
        // bytes give statuses of 100 and 300.
        val bytesTransferredAcu = AtomicLong(0)

        putObjectRequest.generalProgressListener = ProgressListener { event ->
            val newStatus =
                uploadFileStatus.copy(
                    bytesTransferred = bytesTransferredAcu.addAndGet(event.bytesTransferred),
                    state = UploadFileStatus.State.fromEventCode(event.eventCode)
                )
            val failed = newStatus.state is UploadFileStatus.State.Failed
            if (!emitter.isDisposed) {
                emitter.onNext(newStatus)
                Timber.d("emitter -> $newStatus")
            }
            // A Failed state from the listener is emitted but does not complete the stream;
            // completion after a failed put comes from the catch below.
            if (!newStatus.isInProgress && !emitter.isDisposed && !failed)
                emitter.onComplete()
        }

        try {
            // putObject blocks this computation thread until the transfer ends, and progress
            // arrives through the listener in the meantime.
            client.putObject(putObjectRequest)
        } catch (e: Exception) {
            if (!emitter.isDisposed) {
                val failedState = UploadFileStatus.State.Failed(e)
                emitter.onNext(uploadFileStatus.copy(state = failedState))
                emitter.onComplete()
            }
        }
    }

    companion object {
        // Also called from FileUploadFunction; they return Unit as a value for its Function1.
        @JvmStatic
        fun logUploadStartBridge(file: UploadFile, disposable: Disposable): Any = Timber.d("start upload for $file")

        @JvmStatic
        fun logUploadFailureBridge(file: UploadFile, e: Throwable): Any = Timber.e(e, "FAILED $file", *emptyArray<Any>())
    }
}
