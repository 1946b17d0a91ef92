/*
 * One-argument function over a captured activity and player whose variant is fixed by the
 * constructor's parameter order. The order (activity, player) gives variant 0, which expects a
 * PlayerViewState argument. The order (player, activity) gives variant 1, which expects a Boolean.
 */
package uk.co.valroro.feature.folder.ui.player;

import androidx.media3.common.Player;

import kotlin.jvm.functions.Function1;

public final class PlayerActivityFunction implements Function1 {
  public final int variant;

  public final FolderPlaybackActivity activity;

  public final Player player;

  public PlayerActivityFunction(Player player, FolderPlaybackActivity activity) {
    this.variant = 1;
    this.player = player;
    this.activity = activity;
  }

  public PlayerActivityFunction(FolderPlaybackActivity activity, Player player) {
    this.variant = 0;
    this.activity = activity;
    this.player = player;
  }

  @Override
  public final Object invoke(Object p1) {
    switch(this.variant) {
      case 0: return FolderPlaybackActivity.play$lambda$6(activity, player, (PlayerViewState) p1);

      default: return FolderPlaybackActivity.play$lambda$6$lambda$0(player, activity, (Boolean) p1);
    }
  }
}
