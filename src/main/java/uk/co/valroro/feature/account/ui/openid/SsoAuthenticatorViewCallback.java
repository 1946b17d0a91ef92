/*
 * Acts as a Kotlin Function1 that applies a value to a captured TextView through a static
 * SSOAuthenticator method; kind picks which one.
 */
package uk.co.valroro.feature.account.ui.openid;

import android.widget.TextView;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class SsoAuthenticatorViewCallback implements Function1 {

  public final SSOAuthenticator wrapped;

  public final TextView view;

  public final int kind;

  public SsoAuthenticatorViewCallback(SSOAuthenticator wrapped, TextView view, int kind) {
    this.kind = kind;
    this.wrapped = wrapped;
    this.view = view;
  }

  @Override
  public final Object invoke(Object value) {
    // Kind 0 expects a kotlin Pair. Any other kind expects a String label. The wrong argument type
    // throws ClassCastException.
    switch (kind) {
      case 0: {
        Pair pair = (Pair) value;
        return SSOAuthenticator.applyResultPair(wrapped, view, pair);
      }
      default: {
        String text = (String) value;
        return SSOAuthenticator.applyLabelText(wrapped, view, text);
      }
    }
  }
}
