/*
 * Declares the fragment-scoped Hilt entry point that injects a MembersFragment.EntryPoint;
 * Hilt_MembersFragment_EntryPoint calls it once, from onAttach.
 */
package uk.co.valroro.feature.member.ui.list;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MembersFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MembersFragment_EntryPoint_GeneratedInjector {
  void injectMembersFragment_EntryPoint(MembersFragment.EntryPoint membersFragment);
}
