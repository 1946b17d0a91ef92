/*
 * Same key for the key module: the string must equal NotificationCentreViewModel's fully qualified
 * name, and the typed field ties that class to it.
 */
package uk.co.valroro.feature.notification.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class NotificationCentreViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static NotificationCentreViewModel viewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.notification.ui.NotificationCentreViewModel";
}
