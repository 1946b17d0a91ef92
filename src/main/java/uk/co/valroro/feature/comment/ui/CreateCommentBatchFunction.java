/*
 * Adapts a comment request into a one-argument Kotlin function over an upload batch. When the
 * batch arrives, the same request goes to one of four CommentsViewModel builders, chosen by an
 * integer kind.
 */
package uk.co.valroro.feature.comment.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.domain.CreateCommentRequest;
import uk.co.valroro.feature.upload.domain.UploadFileStatus;

public final class CreateCommentBatchFunction implements Function1 {
    public final int kind;
    public final CreateCommentRequest request;

    public CreateCommentBatchFunction(CreateCommentRequest createCommentRequest, int i) {
        this.kind = i;
        this.request = createCommentRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        CreateCommentRequest createCommentRequest = this.request;
        UploadFileStatus.Batch batch = (UploadFileStatus.Batch) obj;
        // Kinds 0, 1 and 2 pick fixed builders, and every other value, negatives included, falls
        // to createDefault. The argument must be an UploadFileStatus.Batch, or the cast throws
        // ClassCastException before any builder runs.
        switch (this.kind) {
            case 0:
                return CommentsViewModel.createComment(createCommentRequest, batch);
            case 1:
                return CommentsViewModel.createWithMedia(createCommentRequest, batch);
            case 2:
                return CommentsViewModel.createReply(createCommentRequest, batch);
            default:
                return CommentsViewModel.createDefault(createCommentRequest, batch);
        }
    }
}
