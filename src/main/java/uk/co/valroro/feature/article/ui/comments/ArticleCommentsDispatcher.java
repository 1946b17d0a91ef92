/*
 * Packs thirty unrelated single-argument callbacks from the comment, attachment, bookmark,
 * configuration, deep-link and event features into one Function1 class, chosen by the kind passed
 * to the constructor. invoke casts its argument to the type the chosen target expects and returns
 * that call's result; a wrong argument type fails with ClassCastException. Kinds 0 through 28 map
 * to one target each, and every other value, including negative ones, falls to EventMapper.a.
 */
package uk.co.valroro.feature.article.ui.comments;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.bumptech.glide.RequestBuilder;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.attachment.ui.AttachmentPreviewAdapter;
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem;
import uk.co.valroro.feature.bookmark.ui.BookmarkListFragment;
import uk.co.valroro.feature.comment.data.CommentBadgeDto;
import uk.co.valroro.feature.comment.data.SetCommentMetadata;
import uk.co.valroro.feature.comment.domain.Comment;
import uk.co.valroro.feature.comment.ui.CommentInputPresenter;
import uk.co.valroro.feature.comment.ui.CommentInputSnapshot;
import uk.co.valroro.feature.comment.ui.CommentInputViewModel;
import uk.co.valroro.feature.comment.ui.CommentViewHolder;
import uk.co.valroro.feature.comment.ui.CommentsViewModel;
import uk.co.valroro.feature.configuration.data.GetBundledConfigurationImpl;
import uk.co.valroro.feature.configuration.data.IsPremiumAppImpl;
import uk.co.valroro.feature.configuration.domain.BundledConfiguration;
import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.feature.deeplink.DeepLinkExecutorImpl;
import uk.co.valroro.feature.deeplink.DeepLinkParams;
import uk.co.valroro.feature.deeplink.DeepLinkPath;
import uk.co.valroro.feature.event.data.EventDto;
import uk.co.valroro.feature.event.data.EventMapper;
import uk.co.valroro.feature.like.data.LikesResponseDto;
import uk.co.valroro.feature.message.domain.SearchMentionUser;
import uk.co.valroro.feature.upload.domain.UploadFileStatus;
import uk.co.valroro.lib.recyclerview.DividerSpecs;

public final class ArticleCommentsDispatcher implements Function1 {
    /**
     * Fixed at construction, so one instance always runs the same target; it is the only state the
     * class holds.
     */
    public final int kind;

    public ArticleCommentsDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            // Kinds 0 to 2 call static members of ArticleCommentsFragment with a Comment or a
            // CommentInputSnapshot.
            case 0:
                return ArticleCommentsFragment.b0((Comment) p1);
            case 1:
                return ArticleCommentsFragment.j0((CommentInputSnapshot) p1);
            case 2:
                return ArticleCommentsFragment.P((CommentInputSnapshot) p1);
            // Kinds 3, 14, 18 and 19 all take a Throwable, so the kind, not the argument type,
            // tells them apart.
            case 3:
                return ArticleCommentsViewModel.E((Throwable) p1);
            case 4:
                return AttachmentPreviewAdapter.i((Context) p1);
            case 5:
                return AttachmentPreviewItem.File.f((Cursor) p1);
            case 6:
                return BookmarkListFragment.Presenter.b((View) p1);
            // Kinds 7 and 8 pass comment metadata DTOs, a badge collection or a likes response, to
            // SetCommentMetadata.
            case 7:
                return SetCommentMetadata.b((CommentBadgeDto.Collection) p1);
            case 8:
                return SetCommentMetadata.c((LikesResponseDto) p1);
            case 9:
                return CommentInputPresenter.y((DividerSpecs) p1);
            case 10:
                return CommentInputPresenter.Inflater.a((SearchMentionUser.Params) p1);
            case 11:
                return CommentInputViewModel.t((Configuration) p1);
            case 12:
                return CommentViewHolder.a((RequestBuilder) p1);
            case 13:
                return CommentsViewModel.L((UploadFileStatus.Batch) p1);
            case 14:
                return CommentsViewModel.r((Throwable) p1);
            case 15:
                return GetBundledConfigurationImpl.d((BundledConfiguration) p1);
            // Kind 16 takes a Disposable, not a configuration, although it targets the same class
            // as kind 15.
            case 16:
                return GetBundledConfigurationImpl.e((Disposable) p1);
            case 17:
                return IsPremiumAppImpl.b((Configuration) p1);
            case 18:
                return DeepLinkExecutorImpl.f((Throwable) p1);
            case 19:
                return DeepLinkExecutorImpl.i((Throwable) p1);
            // Kinds 20 to 28 each call a different static of DeepLinkParams on the same
            // DeepLinkPath argument; the kind order does not follow the targets' names, for
            // example kind 20 calls h and kind 25 calls a.
            case 20:
                return DeepLinkParams.h((DeepLinkPath) p1);
            case 21:
                return DeepLinkParams.f((DeepLinkPath) p1);
            case 22:
                return DeepLinkParams.d((DeepLinkPath) p1);
            case 23:
                return DeepLinkParams.c((DeepLinkPath) p1);
            case 24:
                return DeepLinkParams.b((DeepLinkPath) p1);
            case 25:
                return DeepLinkParams.a((DeepLinkPath) p1);
            case 26:
                return DeepLinkParams.e((DeepLinkPath) p1);
            case 27:
                return DeepLinkParams.g((DeepLinkPath) p1);
            case 28:
                return DeepLinkParams.i((DeepLinkPath) p1);
            // Any kind outside 0 to 28 reaches this branch, for example 29 or -1, and must be
            // given an EventDto.GroupRestrictions argument.
            default:
                return EventMapper.a((EventDto.GroupRestrictions) p1);
        }
    }
}
