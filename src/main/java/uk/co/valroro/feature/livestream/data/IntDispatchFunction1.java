/*
 * Stateless Kotlin Function1 whose mode alone picks a static mapper, with the argument cast to
 * match. Mode 0 maps a role update DTO, 1 and 2 send a hand raise DTO to toHandRaiseEvent and
 * mapHandRaiseDto, 3 maps a NewChatResponseDto, 4 passes a PubNub message to mapAudienceMessage,
 * and any other mode maps a CountUpdateDto.
 */
package uk.co.valroro.feature.livestream.data;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.pubnub.PubNubClient;

public final class IntDispatchFunction1 implements Function1 {
  public final int mode;

  public IntDispatchFunction1(int mode) {
    this.mode = mode;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (mode) {
      case 0:
        return ParticipantApi.mapRoleUpdate((ParticipantApi.UpdateParticipantRoleDto) obj);
      case 1:
        return ParticipantApi.toHandRaiseEvent((ParticipantApi.ParticipantHandRaiseDto) obj);
      case 2:
        return ParticipantApi.mapHandRaiseDto((ParticipantApi.ParticipantHandRaiseDto) obj);
      case 3:
        return LiveStreamChatApi.mapNewChatResponse((NewChatResponseDto) obj);
      case 4:
        return ObserveAudienceUpdate.mapAudienceMessage((PubNubClient.Event.Message) obj);
      default:
        return ObserveAudienceUpdate.mapCountUpdate((ObserveAudienceUpdate.CountUpdateDto) obj);
    }
  }
}
