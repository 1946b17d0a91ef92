/*
 * Hilt entry point installed in the fragment component. Hilt_DeleteAccountOnPaywallFragment casts
 * its component to this type and calls the method below once, from onAttach through inject().
 */
package uk.co.valroro.feature.paywall;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeleteAccountOnPaywallFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface DeleteAccountOnPaywallFragment_GeneratedInjector {
  void injectDeleteAccountOnPaywallFragment(DeleteAccountOnPaywallFragment deleteAccountOnPaywallFragment);
}
