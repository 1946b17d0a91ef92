/*
 * Same lazy map key string as the binds-module class: the fully qualified
 * NotificationSettingsViewModel name, here for the key module.
 */
package uk.co.valroro.feature.settings.ui.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.settings.ui.notification.NotificationSettingsViewModel";
}
