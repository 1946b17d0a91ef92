/*
 * Adapts one stored target object to two callback interfaces. As an OkHttp EventListener.Factory,
 * it treats the target as a single EventListener and hands that listener out for every call. As an
 * RxJava Function, apply uses the integer kind fixed at construction to pick one static mapping
 * helper. It casts the target to the type that helper expects and forwards the incoming value.
 * Both fields are final, so an instance keeps routing to the same helper.
 */
package app.feature.bindings;

import app.callbacks.StaticDispatchFunction;

import app.callbacks2.ValueDispatcher;

import app.bindings.CommentChannelFunction;
import app.bindings.CommentElementsResponseFunction;
import app.bindings.CommentHighlightResponseFunction;
import app.bindings.CommentPresenceFunction;
import app.bindings.CommentRepositoryDispatchFunction;
import app.bindings.CommentRepositoryFunction;

import R.ForwardingFunction;
import R.MixedForwardingFunction;
import R.SwitchFunction1;

import io.reactivex.functions.Function;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import uk.co.valroro.feature.account.data.email.SendEmailConfirmation;
import uk.co.valroro.feature.article.domain.ArticleRepository;
import uk.co.valroro.feature.bookmark.data.GetBookmarks;
import uk.co.valroro.feature.bookmark.data.NetworkIsBookmarked;
import uk.co.valroro.feature.bookmark.data.NetworkToggleBookmark;
import uk.co.valroro.feature.comment.domain.CommentsRepository;

public final class ListenerFunction implements EventListener.Factory, Function {
    /**
     * Selects the branch in apply, while create ignores it. Values 1 to 28 have their own cases,
     * and 0 or any other value goes to the default branch.
     */
    public final int kind;
    /**
     * Held as Object because its real type depends on kind. A target whose class does not match
     * the cast for its kind fails with ClassCastException when apply runs, not at construction.
     */
    public final Object target;

    /**
     * Takes the target before the kind, the reverse of the field declaration order.
     */
    public ListenerFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        // The target must be an EventListener. asFactory yields a factory that returns that same
        // instance, so every Call shares one listener and any state it holds.
        return Util.asFactory((EventListener) this.target).create(call);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object value) {
        int kind = this.kind;
        Object target = this.target;
        // Each case casts target, calls a static helper with the value and returns that helper's
        // result directly.
        switch (kind) {
            case 1:
                return SendEmailConfirmation.invokeAdapter((StaticDispatchFunction) target, value);
            case 2:
                return ArticleRepository.toCount((StaticDispatchFunction) target, value);
            case 3:
                return ArticleRepository.toMaybeAlt((ValueDispatcher) target, value);
            case 4:
                return ArticleRepository.toMaybe((ValueDispatcher) target, value);
            // Kinds 5 to 11 all route to GetBookmarks helpers, and they use several different
            // target types.
            case 5:
                return GetBookmarks.applyMixedForwardingFirst((MixedForwardingFunction) target, value);
            case 6:
                return GetBookmarks.applyStaticDispatch((StaticDispatchFunction) target, value);
            case 7:
                return GetBookmarks.applyForwarding((ForwardingFunction) target, value);
            case 8:
                return GetBookmarks.applyValue((ValueDispatcher) target, value);
            case 9:
                return GetBookmarks.applyMixedForwardingSecond((MixedForwardingFunction) target, value);
            case 10:
                return GetBookmarks.applySwitch((SwitchFunction1) target, value);
            case 11:
                return GetBookmarks.applyStaticIndex((StaticDispatchFunction) target, value);
            case 12:
                return NetworkIsBookmarked.applyBooleanMapper((StaticDispatchFunction) target, value);
            case 13:
                return NetworkIsBookmarked.applyCheckSingle((StaticDispatchFunction) target, value);
            case 14:
                return NetworkToggleBookmark.applyToggle((ValueDispatcher) target, value);
            // Kinds 15 to 28 route to CommentsRepository. Several share a target type, so two
            // kinds with the same cast still reach different helpers.
            case 15:
                return CommentsRepository.mapHighlight((CommentHighlightResponseFunction) target, value);
            case 16:
                return CommentsRepository.mapSingleF((CommentRepositoryFunction) target, value);
            case 17:
                return CommentsRepository.mapSingleK((CommentRepositoryFunction) target, value);
            case 18:
                return CommentsRepository.mapElementsC((CommentElementsResponseFunction) target, value);
            case 19:
                return CommentsRepository.mapReplyCount((StaticDispatchFunction) target, value);
            case 20:
                return CommentsRepository.mapSingleP((CommentRepositoryFunction) target, value);
            case 21:
                return CommentsRepository.mapSingleD((CommentRepositoryFunction) target, value);
            case 22:
                return CommentsRepository.mapCommentSource((CommentChannelFunction) target, value);
            case 23:
                return CommentsRepository.mapSingleG((CommentChannelFunction) target, value);
            case 24:
                return CommentsRepository.mapHighlightH((CommentHighlightResponseFunction) target, value);
            case 25:
                return CommentsRepository.mapSingleA((CommentRepositoryDispatchFunction) target, value);
            case 26:
                return CommentsRepository.mapHighlightI((CommentHighlightResponseFunction) target, value);
            case 27:
                return CommentsRepository.mapObservable((CommentPresenceFunction) target, value);
            case 28:
                return CommentsRepository.mapCommentElements((CommentElementsResponseFunction) target, value);
            // Catches kind 0, negatives and anything above 28. For example, kind 29 casts target
            // to StaticDispatchFunction and calls mapDate.
            default:
                return CommentsRepository.mapDate((StaticDispatchFunction) target, value);
        }
    }
}
