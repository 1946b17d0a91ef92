/*
 * Holds the lazy map key string for the KeyModule entry of
 * SubSearchEventsFragment.SubSearchGroupsViewModel, tied to the real type by a field.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@SuppressWarnings({"unchecked", "rawtypes"})
@DaggerGenerated
@IdentifierNameString
public final class SubSearchEventsFragment_SubSearchGroupsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Must match the BindsModule key string exactly for the key set and the view model map to agree.
  public static String lazyClassKeyName = "uk.co.valroro.feature.search.ui.SubSearchEventsFragment$SubSearchGroupsViewModel";

  @KeepFieldType
  static SubSearchEventsFragment.SubSearchGroupsViewModel viewModelType;
}
