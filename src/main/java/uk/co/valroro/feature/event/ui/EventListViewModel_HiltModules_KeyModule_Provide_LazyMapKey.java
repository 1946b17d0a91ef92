/*
 * Same string key and kept field as the BindsModule key holder, here for the KeyModule provide
 * method of EventListViewModel.
 */
package uk.co.valroro.feature.event.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EventListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.event.ui.EventListViewModel";

  @KeepFieldType
  static EventListViewModel viewModelType;
}
