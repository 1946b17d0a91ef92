/*
 * Declares an entry point in the singleton component that injects the members of SearchFragment's
 * nested SearchEntryPoint type.
 */
package uk.co.valroro.feature.search.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = SearchFragment.class)
@GeneratedEntryPoint
public interface SearchFragment_SearchEntryPoint_GeneratedInjector {
  void injectSearchFragment_SearchEntryPoint(SearchFragment.SearchEntryPoint arg0);

}
