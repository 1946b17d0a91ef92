/*
 * Entry point in the singleton component through which the receiver base class gets its fields
 * injected.
 */
package uk.co.valroro.feature.event.data;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EventReminderReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface EventReminderReceiver_GeneratedInjector {
  /**
   * Fills the given receiver's injected members from the singleton component.
   */
  void injectEventReminderReceiver(EventReminderReceiver eventReminderReceiver);
}
