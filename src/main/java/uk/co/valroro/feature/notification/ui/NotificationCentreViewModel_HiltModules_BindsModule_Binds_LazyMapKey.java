/*
 * Holds the view model's fully qualified class name as a string map key, and the typed static
 * field keeps that type linked to the key.
 */
package uk.co.valroro.feature.notification.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class NotificationCentreViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static NotificationCentreViewModel viewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.notification.ui.NotificationCentreViewModel";
}
