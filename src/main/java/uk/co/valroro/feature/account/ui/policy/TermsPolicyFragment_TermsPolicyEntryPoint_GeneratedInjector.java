/*
 * Declares the injection method that the fragment component exposes through
 * @InstallIn(FragmentComponent.class); the Hilt_ base class casts its component to this interface
 * and calls it once, on the first attach.
 */
package uk.co.valroro.feature.account.ui.policy;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TermsPolicyFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TermsPolicyFragment_TermsPolicyEntryPoint_GeneratedInjector {
  void injectTermsPolicyFragment_TermsPolicyEntryPoint(TermsPolicyFragment.TermsPolicyEntryPoint termsPolicyFragment);
}
