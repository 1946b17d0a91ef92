/*
 * Serves two roles for a single String value. As a SingleOnSubscribe it starts an auth service
 * configuration fetch for that string. As an error-mapping Function it turns a Throwable into a
 * fallback result.
 */
package uk.co.valroro.feature.account.ui.openid;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback;

/**
 * Fetches the auth service configuration for {@code wrapped}, or maps an error, depending on {@code tag}.
 */
public final class SsoSingleAdapter implements SingleOnSubscribe, Function {

  /**
   * Read only by apply. Subscribe ignores it.
   */
  public final int tag;
  public final String wrapped;

  public SsoSingleAdapter(String wrapped, int tag) {
    this.tag = tag;
    this.wrapped = wrapped;
  }

  @Override
  public Object apply(Object value) {
    // Tag 1 maps through SSOViewModel.mapConfigurationError. Tag 0 and any other value use the
    // media library's error result.
    switch (tag) {
      case 1: {
        Throwable it = (Throwable) value;
        return SSOViewModel.mapConfigurationError(wrapped, it);
      }
      default: {
        Throwable it = (Throwable) value;
        return ApiMediaLibrarySessionCallback.errorResult(wrapped, it);
      }
    }
  }

  @Override
  public void subscribe(SingleEmitter singleEmitter) {
    // The emitter is handed over as is; the fetch helper must emit success or error on it.
    FetchAuthServiceConfiguration.fetchConfigurationInto(wrapped, singleEmitter);
  }
}
