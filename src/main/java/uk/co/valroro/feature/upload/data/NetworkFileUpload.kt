/*
 * Uploads a single file given by URI. It turns the URI into an UploadFile on the io scheduler,
 * runs it as a batch of one and picks that file's status out of each batch snapshot.
 */
package uk.co.valroro.feature.upload.data

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.feature.upload.domain.FileUpload
import uk.co.valroro.feature.upload.domain.UploadFile
import uk.co.valroro.feature.upload.domain.UploadFileStatus

class NetworkFileUpload @Inject constructor(
    private val batchFileUpload: NetworkBatchFileUpload,
    private val uploadFileFactory: UploadFile.Factory
) : FileUpload {

    override operator fun invoke(uri: String): Observable<UploadFileStatus> {
        return Single.fromCallable<UploadFile> { uploadFileFactory.create(uri) }
            .subscribeOn(Schedulers.io())
            .flatMapObservable { uploadFile ->
                batchFileUpload(setOf(uploadFile))
                    .map { batch -> findStatus(uploadFile, batch) }
            }
    }

    companion object {
        /** The status of [file] in [batch]; also called from FileUploadFunction. */
        @JvmStatic
        fun findStatus(file: UploadFile, batch: UploadFileStatus.Batch): UploadFileStatus =
            checkNotNull(batch.statuses[file.id])
    }
}
