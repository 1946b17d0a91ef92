/*
 * Declares the injection method of the Hilt fragment component for PaywallFragment.EntryPoint.
 * Hilt_PaywallFragment_EntryPoint.injectFragment casts its component to this type and calls the
 * method once.
 */
package uk.co.valroro.feature.paywall.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = PaywallFragment.class
)
public interface PaywallFragment_EntryPoint_GeneratedInjector {
  void injectPaywallFragment_EntryPoint(PaywallFragment.EntryPoint unusedPaywallFragment);
}
