/*
 * Injection hook installed in the FragmentComponent for EventViewFragment.EventViewEntryPoint. The
 * Hilt base fragment casts its component to this interface and calls its single method once.
 */
package uk.co.valroro.feature.event.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EventViewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EventViewFragment_EventViewEntryPoint_GeneratedInjector {
  void injectEventViewFragment_EventViewEntryPoint(
      EventViewFragment.EventViewEntryPoint eventViewEntryPoint);
}
