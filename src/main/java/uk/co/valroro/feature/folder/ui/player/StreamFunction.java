/*
 * One-argument function carrying a long and two captured objects. The first constructor lets the
 * caller pick the variant, and variants 0 and 1 expect a PlayerViewStateStream and a Player. The
 * second constructor always sets variant 2 and stores a FetchLiveStreamUrl and a Single.
 */
package uk.co.valroro.feature.folder.ui.player;

import androidx.media3.common.Player;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.feature.livestream.domain.FetchLiveStreamUrl;

public final class StreamFunction implements Function1 {
  public final int variant;

  public final long value;

  public final Object first;

  public final Object second;

  public StreamFunction(PlayerViewStateStream first, Player second, long value, int variant) {
    this.variant = variant;
    this.first = first;
    this.second = second;
    this.value = value;
  }

  public StreamFunction(FetchLiveStreamUrl first, long value, Single second) {
    this.variant = 2;
    this.first = first;
    this.value = value;
    this.second = second;
  }

  @Override
  public final Object invoke(Object p1) {
    // Variant 0 expects a Long argument and variant 1 a PlayerViewState. Any value other than 0 or
    // 1 reaches the live stream branch, which casts first to FetchLiveStreamUrl and p1 to
    // Configuration.
    switch(this.variant) {
      case 0: return PlayerViewStateStream.eventsStream$lambda$11((PlayerViewStateStream) first, (Player) second, value, (Long) p1);

      case 1: return PlayerViewStateStream.eventsStream$lambda$11$lambda$9((PlayerViewStateStream) first, (Player) second, value, (PlayerViewState) p1);

      default: return FetchLiveStreamUrl.execute$lambda$0((FetchLiveStreamUrl) first, value, (Single) second, (Configuration) p1);
    }
  }
}
