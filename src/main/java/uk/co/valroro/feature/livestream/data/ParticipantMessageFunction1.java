/*
 * Kotlin Function1 bound to a ParticipantApi that handles incoming PubNub messages. Mode 0 calls
 * onRoleUpdateMessage and any other mode calls onHandRaiseMessage; DispatchingFunctionPredicate
 * applies it in modes 10 and 13.
 */
package uk.co.valroro.feature.livestream.data;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.pubnub.PubNubClient;

public final class ParticipantMessageFunction1 implements Function1 {
  public final int mode;

  public final ParticipantApi api;

  public ParticipantMessageFunction1(ParticipantApi api, int mode) {
    this.mode = mode;
    this.api = api;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (mode) {
      case 0:
        return ParticipantApi.onRoleUpdateMessage(api, (PubNubClient.Event.Message) obj);
      default:
        return ParticipantApi.onHandRaiseMessage(api, (PubNubClient.Event.Message) obj);
    }
  }
}
