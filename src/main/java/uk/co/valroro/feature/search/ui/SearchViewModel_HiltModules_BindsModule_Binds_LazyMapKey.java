/*
 * Records SearchViewModel's class name as a string key for the lazy map binding from BindsModule.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static SearchViewModel viewModelRef;

  /**
   * Must equal SearchViewModel's binary class name, or the lazy key will not match.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.search.ui.SearchViewModel";
}
