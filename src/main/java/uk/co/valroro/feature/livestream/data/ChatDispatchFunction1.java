/*
 * Kotlin Function1 bound to a LiveStreamChatApi that converts chat data for it. Mode 0 casts the
 * input to ChatHistoryResponseDto and calls convertChatHistory; any other mode casts it to a
 * PubNub message and calls convertChatMessage.
 */
package uk.co.valroro.feature.livestream.data;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.pubnub.PubNubClient;

public final class ChatDispatchFunction1 implements Function1 {
  public final int mode;

  public final LiveStreamChatApi api;

  public ChatDispatchFunction1(LiveStreamChatApi api, int mode) {
    this.mode = mode;
    this.api = api;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (mode) {
      case 0:
        return LiveStreamChatApi.convertChatHistory(api, (ChatHistoryResponseDto) obj);
      default:
        return LiveStreamChatApi.convertChatMessage(api, (PubNubClient.Event.Message) obj);
    }
  }
}
