/*
 * KeyModule counterpart of the BindsModule key holder, with the same EventsViewModel name string
 * and kept field.
 */
package uk.co.valroro.feature.event.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.event.ui.EventsViewModel";

  @KeepFieldType
  static EventsViewModel viewModelType;
}
