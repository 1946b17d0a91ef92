/*
 * Rx Cancellable that releases whatever resource a subscription holds when it is cancelled. Kind
 * decides how the wrapped object is cast and cleaned up: 0 is an AuthorizationService, 1 a
 * PlayerView, and anything else an InputStream.
 */
package uk.co.valroro.feature.account.ui.openid;

import androidx.media3.ui.PlayerView;

import io.reactivex.functions.Cancellable;

import java.io.IOException;
import java.io.InputStream;

import net.openid.appauth.AuthorizationService;

import uk.co.valroro.feature.post.ui.video.PlayerViewRxKt;
import uk.co.valroro.feature.upload.data.NetworkBatchFileUpload;

/**
 * Cancellation actions.
 */
public final class SsoCancelAction implements Cancellable {

  /**
   * Typed as Object so one class can serve three resource types. The creator must pair it with the
   * matching kind, or cancel throws ClassCastException.
   */
  public final Object wrapped;

  public final int kind;

  public SsoCancelAction(Object wrapped, int kind) {
    this.kind = kind;
    this.wrapped = wrapped;
  }

  @Override
  public final void cancel() throws IOException {
    switch (kind) {
      case 0: {
        AuthorizationService service = (AuthorizationService) wrapped;
        SSOViewModel.disposeService(service);
        return;
      }
      case 1: {
        PlayerView playerView = (PlayerView) wrapped;
        PlayerViewRxKt.clearControllerVisibilityListener(playerView);
        return;
      }
      // Closing the stream may throw IOException. It propagates out of cancel, which RxJava's
      // Cancellable allows.
      default: {
        InputStream it = (InputStream) wrapped;
        NetworkBatchFileUpload.closeInputStream(it);
        return;
      }
    }
  }
}
