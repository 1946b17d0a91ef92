/*
 * Stores the EventsViewModel class name as a string map key. The kept typed field keeps that name
 * tied to the class under code shrinking.
 */
package uk.co.valroro.feature.event.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.event.ui.EventsViewModel";

  @KeepFieldType
  static EventsViewModel viewModelType;
}
