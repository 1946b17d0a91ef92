/*
 * Declares the injection entry point for SubSearchEventsFragment in the fragment component; Hilt's
 * component implements it, and calling it fills the fragment's injected fields.
 */
package uk.co.valroro.feature.search.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubSearchEventsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubSearchEventsFragment_GeneratedInjector {
  void injectSubSearchEventsFragment(SubSearchEventsFragment subSearchEventsFragment);
}
