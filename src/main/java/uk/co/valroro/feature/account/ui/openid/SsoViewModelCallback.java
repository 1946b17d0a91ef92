/*
 * Acts as a Kotlin Function1 that routes each step of the SSO flow to a static SSOViewModel
 * handler for the wrapped view model. Kind tells the handler which stage the value comes from:
 * error, failure, authorization request, token request, token response or final authentication
 * token.
 */
package uk.co.valroro.feature.account.ui.openid;

import kotlin.jvm.functions.Function1;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import uk.co.valroro.lib.auth.AuthenticationToken;

/**
 * Lambda-like interface adapters.
 */
public final class SsoViewModelCallback implements Function1 {

  public final SSOViewModel wrapped;

  public final int kind;

  public SsoViewModelCallback(SSOViewModel wrapped, int kind) {
    this.kind = kind;
    this.wrapped = wrapped;
  }

  @Override
  public final Object invoke(Object value) {
    // Kinds 0 and 1 both take a Throwable but use different handlers. Each later kind expects the
    // AppAuth or token type of its stage, and a wrong type throws ClassCastException.
    switch (kind) {
      case 0: {
        Throwable error = (Throwable) value;
        return SSOViewModel.onError(wrapped, error);
      }
      case 1: {
        Throwable error = (Throwable) value;
        return SSOViewModel.onFailure(wrapped, error);
      }
      case 2: {
        AuthorizationRequest request = (AuthorizationRequest) value;
        return SSOViewModel.onAuthorizationRequest(wrapped, request);
      }
      case 3: {
        TokenRequest request = (TokenRequest) value;
        return SSOViewModel.onTokenRequest(wrapped, request);
      }
      case 4: {
        TokenResponse response = (TokenResponse) value;
        return SSOViewModel.onTokenResponse(wrapped, response);
      }
      // Kind 5 and any larger value treat the argument as an AuthenticationToken.
      default: {
        AuthenticationToken token = (AuthenticationToken) value;
        return SSOViewModel.onAuthenticationToken(wrapped, token);
      }
    }
  }
}
