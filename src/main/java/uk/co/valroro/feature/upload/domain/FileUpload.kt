package uk.co.valroro.feature.upload.domain

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import uk.co.valroro.feature.upload.data.NetworkFileUpload

/**
 * Uploads one file given by its uri string; emits its status as the upload goes on.
 */
interface FileUpload {
    operator fun invoke(uri: String): Observable<UploadFileStatus>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {

        @Binds
        abstract fun bindFileUpload(impl: NetworkFileUpload): FileUpload
    }
}
