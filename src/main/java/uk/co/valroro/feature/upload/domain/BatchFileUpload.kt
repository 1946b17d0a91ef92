package uk.co.valroro.feature.upload.domain

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import uk.co.valroro.feature.upload.data.NetworkBatchFileUpload

/**
 * Uploads several files together; each emission holds the latest status of every file.
 */
interface BatchFileUpload {
    operator fun invoke(files: Set<UploadFile>): Observable<UploadFileStatus.Batch>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {

        @Binds
        abstract fun bindBatchFileUpload(impl: NetworkBatchFileUpload): BatchFileUpload
    }
}
