/*
 * Callable that captures a ParticipantApi and one PubNub message at construction and does no work
 * until call(). Then mode 0 runs readRoleUpdate and any other mode runs readHandRaise, on whatever
 * thread the caller invokes it from.
 */
package uk.co.valroro.feature.livestream.data;

import java.util.concurrent.Callable;

import uk.co.valroro.lib.pubnub.PubNubClient;

public final class ParticipantCallable implements Callable {
  public final int mode;

  public final ParticipantApi api;

  public final PubNubClient.Event.Message message;

  public ParticipantCallable(ParticipantApi api, PubNubClient.Event.Message message, int mode) {
    this.mode = mode;
    this.api = api;
    this.message = message;
  }

  @Override
  public final Object call() {
    switch (mode) {
      case 0:
        return ParticipantApi.readRoleUpdate(api, message);
      default:
        return ParticipantApi.readHandRaise(api, message);
    }
  }
}
