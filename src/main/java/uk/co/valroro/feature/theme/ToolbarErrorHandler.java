/*
 * One-argument toolbar callback. Kind 0 treats its argument as a Throwable and reports a failed
 * icon load; any other kind applies the Configuration's icon. A wrong argument type for the kind
 * throws ClassCastException.
 */
package uk.co.valroro.feature.theme;

import com.google.android.material.appbar.MaterialToolbar;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.Configuration;

public final class ToolbarErrorHandler implements Function1 {
  public final MaterialToolbar toolbar;

  public final int kind;

  public ToolbarErrorHandler(MaterialToolbar toolbarl, int kindVal) {
    super();
    kind = kindVal;
    toolbar = toolbarl;
  }

  @Override
  public final Object invoke(Object kk) {
    switch(kind) {
      case 0:
        return ToolbarInterceptor.onIconLoadFailed(toolbar, (Throwable) kk);
      default:
        return ToolbarInterceptor.applyConfigurationIcon(toolbar, (Configuration) kk);
    }
  }
}
