/*
 * Routes a view click to one of seven MusicPlayerPresenter handlers chosen by variant, passing the
 * captured presenter and the clicked view.
 */
package uk.co.valroro.feature.folder.ui.player;

import android.view.View;

public final class MusicPlayerClickListener implements View.OnClickListener {
  public final int variant;

  public final MusicPlayerPresenter target;

  public MusicPlayerClickListener(MusicPlayerPresenter target, int variant) {
    this.variant = variant;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    // Variants 0 to 5 map to fixed handlers. Variant 6 and any other value, negative included,
    // reach the last handler.
    switch(this.variant) {
      case 0: MusicPlayerPresenter.bind$lambda$3$lambda$0(target, v);
      return;

      case 1: MusicPlayerPresenter.bind$lambda$3$lambda$1(target, v);
      return;

      case 2: MusicPlayerPresenter.bind$lambda$3$lambda$2(target, v);
      return;

      case 3: MusicPlayerPresenter.bind$lambda$3$lambda$3(target, v);
      return;

      case 4: MusicPlayerPresenter.bind$lambda$9(target, v);
      return;

      case 5: MusicPlayerPresenter.bind$lambda$5(target, v);
      return;

      default: MusicPlayerPresenter.bind$lambda$6(target, v);
    }
  }
}
