/*
 * Declares the Hilt entry point, installed in FragmentComponent, through which a
 * SubSearchPostsFragment instance is handed over so its injected fields can be set.
 */
package uk.co.valroro.feature.search.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubSearchPostsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubSearchPostsFragment_GeneratedInjector {
  void injectSubSearchPostsFragment(SubSearchPostsFragment subSearchPostsFragment);
}
