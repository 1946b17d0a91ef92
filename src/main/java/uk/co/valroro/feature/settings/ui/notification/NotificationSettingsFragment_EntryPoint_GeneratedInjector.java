/*
 * Entry point installed in FragmentComponent. The Hilt base class calls its single method on the
 * first attach to inject the EntryPoint fragment.
 */
package uk.co.valroro.feature.settings.ui.notification;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotificationSettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NotificationSettingsFragment_EntryPoint_GeneratedInjector {
  void injectNotificationSettingsFragment_EntryPoint(NotificationSettingsFragment.EntryPoint unsafeCastedFragment);
}
