/*
 * Adapts static two-argument helpers to RxJava's Function, pairing each one with a Kotlin
 * Function1 captured at construction. apply casts that function to the concrete type its helper
 * expects and passes it along with the incoming value. The slots cover paywall network mapping,
 * MulticastOperation result and error handling, and post creation, loading, voting and reporting.
 * Several slots expect the function to be DispatchMapper or MulticastDispatchFunction, so the
 * index and the function's class must be chosen together when an instance is built.
 */
package uk.co.valroro.feature.paywall.data;

import app.bindings.BoundSwitchFunction1;

import R.SwitchFunction1;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsDispatcher;
import uk.co.valroro.feature.mention.ui.SwitchFunction;
import uk.co.valroro.feature.paywall.ui.PaywallLambdaDispatcher;
import uk.co.valroro.feature.paywall.ui.PaywallViewModel;
import uk.co.valroro.feature.paywall.ui.PaywallViewModelFunction;
import uk.co.valroro.feature.paywall.ui.RestoreSubscriptionsAction;
import uk.co.valroro.feature.paywall.ui.RestoreSubscriptionsFunction;
import uk.co.valroro.feature.post.data.CreatePost;
import uk.co.valroro.feature.post.domain.GetPosts;
import uk.co.valroro.feature.post.domain.GetPostsFunction;
import uk.co.valroro.feature.post.domain.PostLikesVotesFunction;
import uk.co.valroro.feature.post.domain.PostRefreshFunction;
import uk.co.valroro.feature.post.domain.PostsRepository;
import uk.co.valroro.feature.post.domain.PostsRepositoryFunction;
import uk.co.valroro.feature.post.domain.PostsResponseFunction;

/**
 * Rx {@link Function} that hands each value to one of several static mapping helpers,
 * selected by {@link #index}, together with the wrapped Kotlin function.
 */
public final class MappingFunction implements Function {

    /**
     * Picks the helper, and with it the runtime type that function must have. Values 0 to 28
     * select the listed cases, and any other value goes to PostsRepository.vote$lambda10.
     */
    public final int index;

    /**
     * Never invoked here; it is only cast and passed on, so whether and when it runs depends on
     * the helper.
     */
    public final Function1 function;

    public MappingFunction(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    /**
     * A function of the wrong class for the index throws ClassCastException at the cast, before
     * the helper sees the value, while a null function passes the cast. For example, index 6 with
     * a MulticastDispatchFunction calls MulticastOperation.dispatchResult(function, value), but
     * index 6 with a DispatchMapper fails at the cast. The value is passed uncast, so any type
     * check on it happens inside the helper.
     */
    @Override
    public final Object apply(Object value) {
        int index = this.index;
        Function1 function = this.function;
        switch (index) {
            case 0:
                return GetPaywallNetwork.mapError((SwitchFunction) function, value);
            case 1:
                return GetPaywallNetwork.mapPurchases((SwitchFunction1) function, value);
            case 2:
                return GetPaywallNetwork.mapJson((LessonDetailsDispatcher) function, value);
            case 3:
                return MulticastOperation.applyBinding((BoundSwitchFunction1) function, value);
            case 4:
                return MulticastOperation.mapResult((SwitchFunction) function, value);
            case 5:
                return MulticastOperation.mapFailure((SwitchFunction) function, value);
            // Cases 6 and 7 both require a MulticastDispatchFunction, which routes again by its
            // own index to MulticastOperation helpers, giving two levels of index dispatch.
            case 6:
                return MulticastOperation.dispatchResult((MulticastDispatchFunction) function, value);
            case 7:
                return MulticastOperation.dispatchError((MulticastDispatchFunction) function, value);
            case 8:
                return MulticastOperation.switchResult((SwitchFunction) function, value);
            case 9:
                return PaywallViewModel.planUpdateLazyMap$lambda2((PaywallViewModelFunction) function, value);
            case 10:
                return RestoreSubscriptionsAction.ViewModel._init_$lambda1((RestoreSubscriptionsFunction) function, value);
            case 11:
                return CreatePost.invoke$lambda5((PaywallLambdaDispatcher) function, value);
            case 12:
                return CreatePost.invoke$lambda7((DispatchMapper) function, value);
            case 13:
                return GetPosts.invoke$lambda2((GetPostsFunction) function, value);
            case 14:
                return GetPosts.invoke$lambda4((GetPostsFunction) function, value);
            case 15:
                return GetPosts.invoke$lambda0((LessonDetailsDispatcher) function, value);
            case 16:
                return PostsRepository.getAllPosts$lambda2((PostsResponseFunction) function, value);
            case 17:
                return PostsRepository.unlockPost$lambda39((PaywallLambdaDispatcher) function, value);
            case 18:
                return PostsRepository.getPostLikesVotes$lambda0((PostsRepositoryFunction) function, value);
            case 19:
                return PostsRepository.getPostsByTag$lambda8((LessonDetailsDispatcher) function, value);
            case 20:
                return PostsRepository.getPostLikesVotes$lambda1((PostsRepositoryFunction) function, value);
            case 21:
                return PostsRepository.getPostsByTag$lambda9((DispatchMapper) function, value);
            case 22:
                return PostsRepository.respondToAnswerPoll$lambda25((PostsRepositoryFunction) function, value);
            case 23:
                return PostsRepository.getRefreshAllData$lambda26((PostLikesVotesFunction) function, value);
            case 24:
                return PostsRepository.getOlderPosts$lambda6((PostRefreshFunction) function, value);
            case 25:
                return PostsRepository.stopFollowingPollAnswer$lambda8((PostRefreshFunction) function, value);
            case 26:
                return PostsRepository.reportPost$lambda17((DispatchMapper) function, value);
            case 27:
                return PostsRepository.getNewPosts$lambda11((PostLikesVotesFunction) function, value);
            case 28:
                return PostsRepository.sharePostById$lambda36((DispatchMapper) function, value);
            // Any index outside 0 to 28, negative ones included, lands here and requires a
            // SwitchFunction1, the same type case 1 takes.
            default:
                return PostsRepository.vote$lambda10((SwitchFunction1) function, value);
        }
    }
}
