/*
 * Declares the Hilt entry point in the fragment component through which the generated
 * InviteFragment base class injects the fragment.
 */
package uk.co.valroro.feature.invite.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = InviteFragment.class
)
public interface InviteFragment_EntryPoint_GeneratedInjector {
  /**
   * Called from both onAttach overloads of Hilt_InviteFragment_EntryPoint, at most once per
   * fragment, after m() is cast to this interface.
   */
  void injectInviteFragment_EntryPoint(InviteFragment.EntryPoint fragment);
}
