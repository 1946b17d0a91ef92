/*
 * Declares the fragment-component entry point that injects
 * SelectCommunityFragment.SelectCommunityEntryPoint; the base class casts its component to this
 * interface and calls it once, during its first attach.
 */
package uk.co.valroro.feature.account.ui.register;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectCommunityFragment.class
)
@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface SelectCommunityFragment_SelectCommunityEntryPoint_GeneratedInjector {
    void injectSelectCommunityFragment_SelectCommunityEntryPoint(SelectCommunityFragment.SelectCommunityEntryPoint p);
}
