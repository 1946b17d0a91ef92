/*
 * Hilt entry point, installed in the fragment component, whose method injectOnce calls to fill the
 * fields of MembersListEntryPoint.
 */
package uk.co.valroro.feature.lms.ui.members;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MembersListFragment.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface MembersListFragment_MembersListEntryPoint_GeneratedInjector {
    void injectMembersListFragment_MembersListEntryPoint(MembersListFragment.MembersListEntryPoint membersListEntryPoint);
}
