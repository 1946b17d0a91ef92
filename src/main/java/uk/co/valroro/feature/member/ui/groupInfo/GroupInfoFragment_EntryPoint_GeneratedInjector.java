/*
 * Declares the fragment-scoped Hilt entry point whose single method injects a
 * GroupInfoFragment.EntryPoint; Hilt_GroupInfoFragment_EntryPoint casts its component to this type
 * and calls it once.
 */
package uk.co.valroro.feature.member.ui.groupInfo;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GroupInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GroupInfoFragment_EntryPoint_GeneratedInjector {
  void injectGroupInfoFragment_EntryPoint(GroupInfoFragment.EntryPoint groupInfoFragment);
}
