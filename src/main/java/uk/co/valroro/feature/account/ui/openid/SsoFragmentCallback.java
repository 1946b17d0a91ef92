/*
 * Acts as a Kotlin Function1 that registers a callback against a captured Fragment. Kind chooses
 * the registration helper: SSO sign-in, SAML sign-in, group selection or permission request. The
 * helper's return value is passed back unchanged.
 */
package uk.co.valroro.feature.account.ui.openid;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.ui.saml.SamlAuthenticator;
import uk.co.valroro.feature.group.ui.SelectGroupNavigationKt;
import uk.co.valroro.lib.permission.PermissionRequestKt;

public final class SsoFragmentCallback implements Function1 {

  public final Fragment wrapped;

  public final int kind;

  public SsoFragmentCallback(Fragment wrapped, int kind) {
    this.kind = kind;
    this.wrapped = wrapped;
  }

  @Override
  public final Object invoke(Object value) {
    // Every branch casts the argument to Function1. Only the helper differs, and kind 3 or any
    // other value beyond 2 reaches the permission request.
    switch (kind) {
      case 0: {
        Function1 callback = (Function1) value;
        return SSOAuthenticatorKt.registerSsoAuthenticator(wrapped, callback);
      }
      case 1: {
        Function1 callback = (Function1) value;
        return SamlAuthenticator.Companion.registerForFragment(wrapped, callback);
      }
      case 2: {
        Function1 callback = (Function1) value;
        return SelectGroupNavigationKt.register(wrapped, callback);
      }
      default: {
        Function1 callback = (Function1) value;
        return PermissionRequestKt.registerPermissionRequest(wrapped, callback);
      }
    }
  }
}
