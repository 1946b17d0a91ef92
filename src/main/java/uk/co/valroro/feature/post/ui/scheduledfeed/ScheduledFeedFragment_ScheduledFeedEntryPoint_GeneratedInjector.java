/*
 * Declares the Hilt entry point, installed in FragmentComponent, that injects the fields of
 * ScheduledFeedEntryPoint. Its inject method casts the fragment component to this interface and
 * calls its only method.
 */
package uk.co.valroro.feature.post.ui.scheduledfeed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = ScheduledFeedFragment.class)
@GeneratedEntryPoint
public interface ScheduledFeedFragment_ScheduledFeedEntryPoint_GeneratedInjector {
  void injectScheduledFeedFragment_ScheduledFeedEntryPoint(ScheduledFeedFragment.ScheduledFeedEntryPoint scheduledFeedFragment);
}
