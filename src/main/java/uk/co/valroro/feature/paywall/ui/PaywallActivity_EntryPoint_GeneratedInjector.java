/*
 * Declares the injection method of the Hilt activity component for PaywallActivity.EntryPoint.
 * Hilt_PaywallActivity_EntryPoint casts its component to this type and calls the method once.
 */
package uk.co.valroro.feature.paywall.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = PaywallActivity.class
)
public interface PaywallActivity_EntryPoint_GeneratedInjector {
  void injectPaywallActivity_EntryPoint(PaywallActivity.EntryPoint unusedPaywallActivity);
}
