/*
 * Kotlin Function1 that forwards each invoke to one of three static handlers picked by mode,
 * casting the stored target and the argument to what that handler takes. Mode 0 maps a
 * Configuration, mode 1 parses a PubNub message using the target as a Gson, and any other mode
 * handles a Throwable.
 */
package uk.co.valroro.feature.livestream.data;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.lib.pubnub.PubNubClient;

public final class DispatchingFunction1 implements Function1 {
  public final int mode;

  /**
   * The type this must have depends on mode, so a mismatch fails with ClassCastException only when
   * invoke runs, not at construction.
   */
  public final Object target;

  public DispatchingFunction1(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (mode) {
      case 0:
        return GetLiveStreamRequiredSubscription.mapConfiguration((GetLiveStreamRequiredSubscription) this.target, (Configuration) obj);
      case 1:
        return ObserveAudienceUpdate.parseCountUpdate((Gson) this.target, (PubNubClient.Event.Message) obj);
      default:
        return ObserveLiveStreamStatusImpl.onStatusError((ObserveLiveStreamStatusImpl) this.target, (Throwable) obj);
    }
  }
}
