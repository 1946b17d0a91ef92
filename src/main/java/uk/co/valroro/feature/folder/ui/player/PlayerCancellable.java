/*
 * Cancellable whose cancel runs a teardown step chosen by variant. Variants 0 to 3 pass a Player
 * and its listener to PlayerRxKt helpers, variant 4 passes an ExoPlayer and its listener to
 * PlayerViewRxKt, and any other value goes to PubNubClientImpl. In that default case the field
 * named player must hold the Publish request and the field named listener the PubNub client,
 * despite the names.
 */
package uk.co.valroro.feature.folder.ui.player;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.pubnub.api.PubNub;
import com.pubnub.api.endpoints.pubsub.Publish;

import io.reactivex.functions.Cancellable;

import uk.co.valroro.feature.post.ui.video.PlayerViewRxKt;
import uk.co.valroro.feature.post.ui.video.PlayerViewRxKt$onPlaybackStateChanged$1$listener$1;
import uk.co.valroro.lib.pubnub.PubNubClientImpl;

public final class PlayerCancellable implements Cancellable {
  public final int variant;

  public final Object player;

  public final Object listener;

  public PlayerCancellable(int variant, Object player, Object listener) {
    this.variant = variant;
    this.player = player;
    this.listener = listener;
  }

  @Override
  public final void cancel() {
    // Each case casts both fields to the exact types its helper takes, so the variant and the
    // stored objects must be chosen together.
    switch(this.variant) {
      case 0: PlayerRxKt.onError$lambda$6$lambda$5((Player) player, (PlayerRxKt$onError$1$playerListener$1) listener);
      return;

      case 1: PlayerRxKt.onIsPlayingChanged$lambda$2$lambda$1((Player) player, (PlayerRxKt$onIsPlayingChanged$1$playerListener$1) listener);
      return;

      case 2: PlayerRxKt.onMediaMetadataChanged$lambda$1$lambda$0((Player) player, (PlayerRxKt$onMediaMetadataChanged$1$playerListener$1) listener);
      return;

      case 3: PlayerRxKt.onEvents$lambda$4$lambda$3((Player) player, (PlayerRxKt$onEvents$1$playerListener$1) listener);
      return;

      case 4: PlayerViewRxKt.onPlaybackStateChanged$lambda$4$lambda$3((ExoPlayer) player, (PlayerViewRxKt$onPlaybackStateChanged$1$listener$1) listener);
      return;

      default: PubNubClientImpl.publish$lambda$4((Publish) player, (PubNub) listener);
    }
  }
}
