/*
 * Holds the EventListViewModel class name as a string map key. The @KeepFieldType field ties that
 * string to the real class so the key survives code shrinking.
 */
package uk.co.valroro.feature.event.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EventListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.event.ui.EventListViewModel";

  @KeepFieldType
  static EventListViewModel viewModelType;
}
