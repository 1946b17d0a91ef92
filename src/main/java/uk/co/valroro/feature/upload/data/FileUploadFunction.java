/*
 * Wraps one of three static upload handlers as a Kotlin one-argument function bound to an
 * UploadFile; invoke picks the handler by kind and casts its argument to the type that handler
 * takes.
 */
package uk.co.valroro.feature.upload.data;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.upload.domain.UploadFile;
import uk.co.valroro.feature.upload.domain.UploadFileStatus;

public final class FileUploadFunction implements Function1 {
    public final UploadFile uploadFile;

    // Selects which static handler a call is routed to
    public final int kind;

    public FileUploadFunction(UploadFile uploadFile, int kind) {
        super();
        this.kind = kind;
        this.uploadFile = uploadFile;
    }

    @Override
    public final Object invoke(Object value) {
        switch(this.kind) {
            case 0:
                return NetworkBatchFileUpload.logUploadFailureBridge(uploadFile, (Throwable)value);
            case 1:
                return NetworkBatchFileUpload.logUploadStartBridge(this.uploadFile, (Disposable)value);
            default:
                // Every kind except 0 and 1, such as 2, ends here, and the argument must then be
                // an UploadFileStatus.Batch.
                return NetworkFileUpload.findStatus(this.uploadFile, (UploadFileStatus.Batch)value);
        }
    }
}
