/*
 * Acts as a Kotlin Function1 and routes each call to one of three static SSOAuthenticator methods,
 * passing the wrapped authenticator and the cast argument.
 */
package uk.co.valroro.feature.account.ui.openid;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

/**
 * Lambda-like interface adapters.
 */
public final class SsoAuthenticatorCallback implements Function1 {

  public final SSOAuthenticator wrapped;

  public final int tag;

  public SsoAuthenticatorCallback(SSOAuthenticator wrapped, int tag) {
    this.tag = tag;
    this.wrapped = wrapped;
  }

  @Override
  public final Object invoke(Object value) {
    // Tag 0 expects a String. Tag 1 and every other tag expect a kotlin Result, so tag 2 or higher
    // reaches handleSignInResult. A mismatched argument fails with ClassCastException.
    switch (tag) {
      case 0: {
        String provider = (String) value;
        return SSOAuthenticator.labelResults(wrapped, provider);
      }
      case 1: {
        Object result = (Object) value;
        return SSOAuthenticator.launchAuthRequest(wrapped, (Result) result);
      }
      default: {
        Object result = (Object) value;
        return SSOAuthenticator.handleSignInResult(wrapped, (Result) result);
      }
    }
  }
}
