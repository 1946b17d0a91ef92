/*
 * Holds the lazy map key string for the BindsModule entry of
 * SubSearchFoldersFragment.SubSearchFoldersViewModel, tied to the real type by a field.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@SuppressWarnings({"unchecked", "rawtypes"})
@DaggerGenerated
@IdentifierNameString
public final class SubSearchFoldersFragment_SubSearchFoldersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // The '$' form matches Class.getName() for the nested class, which is what lookups by class
  // compare against.
  public static String lazyClassKeyName = "uk.co.valroro.feature.search.ui.SubSearchFoldersFragment$SubSearchFoldersViewModel";

  @KeepFieldType
  static SubSearchFoldersFragment.SubSearchFoldersViewModel viewModelType;
}
