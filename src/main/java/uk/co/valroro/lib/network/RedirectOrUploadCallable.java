/*
 * Defers one of two file-name based network steps behind a Callable, picked by the selector:
 * resolving a redirect or creating an upload file.
 */
package uk.co.valroro.lib.network;

import java.util.concurrent.Callable;

import uk.co.valroro.feature.upload.data.NetworkFileUpload;

public final class RedirectOrUploadCallable implements Callable {
    public final int selector;
    public final Object target;
    public final String fileName;

    public RedirectOrUploadCallable(Object target, String fileName, int selector) {
        this.selector = selector;
        this.target = target;
        this.fileName = fileName;
    }

    @Override
    public final Object call() {
        // target must match the branch. 0 casts it to RedirectHeadRequest and any other value
        // casts it to NetworkFileUpload; a mismatch throws ClassCastException.
        switch (this.selector) {
            case 0:
                return RedirectHeadRequest.resolveRedirect((RedirectHeadRequest) this.target, this.fileName);
            default:
                return NetworkFileUpload.createUploadFile((NetworkFileUpload) this.target, this.fileName);
        }
    }
}
