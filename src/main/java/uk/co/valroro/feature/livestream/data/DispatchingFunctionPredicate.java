/*
 * Adapts the Kotlin wrappers in this package to RxJava's Function and Predicate; mode picks both
 * the static helper called and the wrapper type lambda is cast to. apply and test use separate
 * mode sets: 6 and 11 belong to test, and apply's default sends every unlisted mode, those two
 * included, to applyRoleMapper. Likewise, test sends every mode except 6 and 11 to
 * testParticipantMessage.
 */
package uk.co.valroro.feature.livestream.data;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.folder.ui.main.FolderLambdaDispatcher;

public final class DispatchingFunctionPredicate implements Function, Predicate {
  public final int mode;

  /**
   * Cast on each call to the wrapper class the chosen branch expects, for example
   * IntDispatchFunction1 for mode 3, so a different wrapper fails only when apply or test runs.
   */
  public final Function1 lambda;

  public DispatchingFunctionPredicate(Function1 lambda, int mode) {
    this.mode = mode;
    this.lambda = lambda;
  }

  /**
   * For example, modes 2 and 4 hand a ChatDispatchFunction1 to the chat history and chat event
   * mappers, and modes 10 and 13 hand a ParticipantMessageFunction1 to the role and hand raise
   * message handlers.
   */
  @Override
  public Object apply(Object obj) {
    switch (mode) {
      case 0:
        return GetLiveStreamRequiredSubscription.applyConfigurationMapper((DispatchingFunction1) lambda, obj);
      case 1:
        return GetLiveStreamRequiredSubscription.applySubscriptionMapper((FolderLambdaDispatcher) lambda, obj);
      case 2:
        return LiveStreamChatApi.applyChatHistoryMapper((ChatDispatchFunction1) lambda, obj);
      case 3:
        return LiveStreamChatApi.applyNewChatMapper((IntDispatchFunction1) lambda, obj);
      case 4:
        return LiveStreamChatApi.applyChatEventMapper((ChatDispatchFunction1) lambda, obj);
      case 5:
        return ObserveAudienceUpdate.applyMessageParser((DispatchingFunction1) lambda, obj);
      case 7:
        return ObserveAudienceUpdate.applyCountUpdateMapper((IntDispatchFunction1) lambda, obj);
      case 8:
        return ObserveLiveStreamStatusImpl.applyStatusMapper((FolderLambdaDispatcher) lambda, obj);
      case 9:
        return ObserveLiveStreamStatusImpl.applyStatusUpdateMapper((FolderLambdaDispatcher) lambda, obj);
      case 10:
        return ParticipantApi.applyRoleMessageHandler((ParticipantMessageFunction1) lambda, obj);
      case 12:
        return ParticipantApi.applyHandRaiseMapper((IntDispatchFunction1) lambda, obj);
      case 13:
        return ParticipantApi.applyHandRaiseMessageHandler((ParticipantMessageFunction1) lambda, obj);
      default:
        return ParticipantApi.applyRoleMapper((IntDispatchFunction1) lambda, obj);
    }
  }

  @Override
  public boolean test(Object obj) {
    switch (mode) {
      case 6:
        return ObserveAudienceUpdate.testCountUpdate((ParticipantRoleFunction1) lambda, obj);
      case 11:
        return ParticipantApi.testRoleUpdate((ParticipantRoleFunction1) lambda, obj);
      default:
        return ParticipantApi.testParticipantMessage((IntDispatchFunction1) lambda, obj);
    }
  }
}
