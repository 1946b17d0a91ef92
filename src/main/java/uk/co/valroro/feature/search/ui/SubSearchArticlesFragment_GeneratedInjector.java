/*
 * Declares the fragment-component entry point that Hilt casts the component to when injecting a
 * SubSearchArticlesFragment.
 */
package uk.co.valroro.feature.search.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SubSearchArticlesFragment.class)
@GeneratedEntryPoint
public interface SubSearchArticlesFragment_GeneratedInjector {
  void injectSubSearchArticlesFragment(SubSearchArticlesFragment arg0);

}
