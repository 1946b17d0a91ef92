/*
 * Hilt entry-point interface installed in the fragment component, which implements it so the
 * entry-point fragment can receive its members through one injection call.
 */
package uk.co.valroro.feature.account.ui.email;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = EmailConfirmationFragment.class)
@GeneratedEntryPoint
public interface EmailConfirmationFragment_EntryPoint_GeneratedInjector {
  void injectEmailConfirmationFragment_EntryPoint(EmailConfirmationFragment.EntryPoint entryPoint);
}
