/*
 * Captures a long and one receiver and forwards both, together with the single argument, to a
 * helper chosen by variant. Variant 0 expects a PlayerViewStateStream receiver and a Pair, variant
 * 1 a LivestreamChatSession and a Long, and any other value a MusicRepository and a Paywall. If
 * the receiver's class does not match the variant, the cast in invoke throws ClassCastException.
 */
package uk.co.valroro.feature.folder.ui.player;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamChatSession;
import uk.co.valroro.feature.music.data.MusicRepository;
import uk.co.valroro.feature.paywall.domain.Paywall;

public final class TimedFunction implements Function1 {
  public final int variant;

  public final long value;

  public final Object receiver;

  public TimedFunction(long value, int variant, Object receiver) {
    this.variant = variant;
    this.value = value;
    this.receiver = receiver;
  }

  @Override
  public final Object invoke(Object p1) {
    switch(this.variant) {
      case 0: return PlayerViewStateStream.userActivityStream$lambda$13$lambda$10((PlayerViewStateStream) receiver, value, (Pair) p1);

      case 1: return LivestreamChatSession.subscribeWithHeartbeat$lambda$3((LivestreamChatSession) receiver, value, (Long) p1);

      default: return MusicRepository.fetchAlbum$lambda$0((MusicRepository) receiver, value, (Paywall) p1);
    }
  }
}
