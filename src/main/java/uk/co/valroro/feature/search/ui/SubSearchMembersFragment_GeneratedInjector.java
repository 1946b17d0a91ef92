/*
 * Declares the Hilt entry point, installed in FragmentComponent, through which a
 * SubSearchMembersFragment instance is handed over so its injected fields can be set.
 */
package uk.co.valroro.feature.search.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubSearchMembersFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubSearchMembersFragment_GeneratedInjector {
  void injectSubSearchMembersFragment(SubSearchMembersFragment subSearchMembersFragment);
}
