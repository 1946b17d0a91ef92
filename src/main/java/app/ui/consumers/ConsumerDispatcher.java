/*
 * Routes each value delivered to an RxJava Consumer into one of many static handler helpers, or
 * into a direct invoke. The integer kind chosen at construction decides which branch accept takes.
 * The stored Kotlin Function1 is cast to the subtype that branch needs before the value is passed
 * along. Nothing is returned, so all work happens through the helpers' side effects.
 */
package app.ui.consumers;

import app.callbacks.StaticDispatchFunction;

import app.bindings.BoundSwitchFunction1;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import message.conversations.adapters.ConversationsRepositoryMapper;

import uk.co.valroro.feature.account.data.onboarding.SubscriptionRepository;
import uk.co.valroro.feature.account.data.startup.OverrideThemeColors;
import uk.co.valroro.feature.account.domain.AccountRepository;
import uk.co.valroro.feature.account.domain.AccountRepositoryHandler;
import uk.co.valroro.feature.account.domain.onboarding.IndexedFunction;
import uk.co.valroro.feature.account.ui.openid.SSOViewModel;
import uk.co.valroro.feature.account.ui.openid.SsoViewModelCallback;
import uk.co.valroro.feature.account.ui.register.RegisterViewModel;
import uk.co.valroro.feature.account.ui.register.RegisterViewModelFunction;
import uk.co.valroro.feature.account.ui.saml.SamlViewModel;
import uk.co.valroro.feature.analytics.SendBatchEvents;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsViewModel;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsDispatcher;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsInvoker;
import uk.co.valroro.feature.comment.ui.CommentsViewModel;
import uk.co.valroro.feature.comment.ui.CommentsViewModelCallback;
import uk.co.valroro.feature.comment.ui.CreateCommentBatchFunction;
import uk.co.valroro.feature.configuration.data.GetBundledConfigurationImpl;
import uk.co.valroro.feature.message.data.ConversationsRepository;
import uk.co.valroro.lib.rx.network.RxNetworkImpl;

import app.callbacks2.ValueDispatcher;

/**
 * Both kind and handler are final, so the branch an instance takes is the same for every value it
 * receives.
 */
public final class ConsumerDispatcher implements Consumer {
    /**
     * Cases 0 to 28 are explicit, so only a value outside that range reaches the default branch.
     */
    public final int kind;
    /**
     * Typed as Function1 so any handler fits. If its runtime class does not match the cast in the
     * selected case, accept throws ClassCastException.
     */
    public final Function1 handler;

    /**
     * Handler comes first and kind second in the arguments.
     */
    public ConsumerDispatcher(Function1 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        // Each case ends with return, so control cannot fall through into the next case and run a
        // second handler for the same value.
        switch (this.kind) {
            case 0:
                OverrideThemeColors.invokeConsumer((StaticDispatchFunction) this.handler, value);
                return;
            // Kinds 1 to 3 share the ConversationsRepositoryMapper cast but call three different
            // static consumers.
            case 1:
                ConversationsRepository.consumeFunctionThree((ConversationsRepositoryMapper) this.handler, value);
                return;
            case 2:
                ConversationsRepository.consumeAction((ConversationsRepositoryMapper) this.handler, value);
                return;
            case 3:
                ConversationsRepository.consumeFunctionFive((ConversationsRepositoryMapper) this.handler, value);
                return;
            case 4:
                RxNetworkImpl.acceptNetworkResult((com.pubnub.internal.java.endpoints.objects_api.members.a_2) this.handler, value);
                return;
            // Kinds 5 and 6 behave identically: they skip any static helper and call invoke on the
            // handler itself with the value.
            case 5:
                ((com.pubnub.internal.java.endpoints.objects_api.members.a_2) this.handler).invoke(value);
                return;
            case 6:
                ((com.pubnub.internal.java.endpoints.objects_api.members.a_2) this.handler).invoke(value);
                return;
            // Kinds 4, 5, 6 and 7 all cast to the same handler class and differ only in which code
            // receives it.
            case 7:
                SubscriptionRepository.applyVoidFunction((com.pubnub.internal.java.endpoints.objects_api.members.a_2) this.handler, value);
                return;
            case 8:
                AccountRepository.acceptFn((AccountRepositoryHandler) this.handler, value);
                return;
            case 9:
                SSOViewModel.acceptSsoValue((SsoViewModelCallback) this.handler, value);
                return;
            // Kinds 10 and 11 cast to RegisterViewModelFunction, while kind 12 on the same view
            // model expects a ValueDispatcher.
            case 10:
                RegisterViewModel.acceptOnSubscribeAction((RegisterViewModelFunction) this.handler, value);
                return;
            case 11:
                RegisterViewModel.acceptPostValueAction((RegisterViewModelFunction) this.handler, value);
                return;
            case 12:
                RegisterViewModel.acceptValueAction((ValueDispatcher) this.handler, value);
                return;
            case 13:
                SamlViewModel.acceptValue((IndexedFunction) this.handler, value);
                return;
            // Kinds 14 and 15 share BoundSwitchFunction1, and kind 16 reuses the IndexedFunction
            // type also used by kind 13.
            case 14:
                SendBatchEvents.invokeLogConsumer((BoundSwitchFunction1) this.handler, value);
                return;
            case 15:
                SendBatchEvents.invokeLogConsumerAgain((BoundSwitchFunction1) this.handler, value);
                return;
            case 16:
                SendBatchEvents.invokeSyncStepAgain((IndexedFunction) this.handler, value);
                return;
            case 17:
                ArticleCommentsViewModel.invokeComments((ArticleCommentsInvoker) this.handler, value);
                return;
            // Kinds 18 to 27 all target CommentsViewModel. Most cast to CommentsViewModelCallback,
            // but kinds 24 and 25 expect a CreateCommentBatchFunction.
            case 18:
                CommentsViewModel.onCommentsAction((CommentsViewModelCallback) this.handler, value);
                return;
            case 19:
                CommentsViewModel.onCommentsRefresh((CommentsViewModelCallback) this.handler, value);
                return;
            case 20:
                CommentsViewModel.onCommentsClear((CommentsViewModelCallback) this.handler, value);
                return;
            case 21:
                CommentsViewModel.onCommentsLoaded((CommentsViewModelCallback) this.handler, value);
                return;
            case 22:
                CommentsViewModel.onCommentsError((CommentsViewModelCallback) this.handler, value);
                return;
            case 23:
                CommentsViewModel.onCommentsUpdate((CommentsViewModelCallback) this.handler, value);
                return;
            case 24:
                CommentsViewModel.onCommentBatch((CreateCommentBatchFunction) this.handler, value);
                return;
            case 25:
                CommentsViewModel.onCommentBatchSend((CreateCommentBatchFunction) this.handler, value);
                return;
            case 26:
                CommentsViewModel.onCommentsReset((CommentsViewModelCallback) this.handler, value);
                return;
            case 27:
                CommentsViewModel.onCommentsSync((CommentsViewModelCallback) this.handler, value);
                return;
            // Kind 28 and the default both cast to ArticleCommentsDispatcher but call different
            // helpers: acceptEvent here and applyEvent below.
            case 28:
                GetBundledConfigurationImpl.acceptEvent((ArticleCommentsDispatcher) this.handler, value);
                return;
            // Reached by 29 and by any other value outside 0 to 28, including negatives.
            default:
                GetBundledConfigurationImpl.applyEvent((ArticleCommentsDispatcher) this.handler, value);
                return;
        }
    }
}
