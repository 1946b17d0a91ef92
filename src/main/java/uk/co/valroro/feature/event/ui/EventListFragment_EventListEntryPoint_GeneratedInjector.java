/*
 * Injection hook installed in the FragmentComponent through which an
 * EventListFragment.EventListEntryPoint receives its members. The Hilt base fragment casts its
 * component to this type and calls the single method.
 */
package uk.co.valroro.feature.event.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EventListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EventListFragment_EventListEntryPoint_GeneratedInjector {
  void injectEventListFragment_EventListEntryPoint(
      EventListFragment.EventListEntryPoint eventListEntryPoint);
}
