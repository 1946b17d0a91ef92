/*
 * Hilt entry point installed in the fragment component.
 * Hilt_NotificationCentreFragment_NotificationCentreEntryPoint casts its component to this
 * interface and calls the method below once, from onAttach through inject(), behind its injected
 * flag.
 */
package uk.co.valroro.feature.notification.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotificationCentreFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface NotificationCentreFragment_NotificationCentreEntryPoint_GeneratedInjector {
  void injectNotificationCentreFragment_NotificationCentreEntryPoint(NotificationCentreFragment.NotificationCentreEntryPoint notificationCentreFragmentNotificationCentreEntryPoint);
}
