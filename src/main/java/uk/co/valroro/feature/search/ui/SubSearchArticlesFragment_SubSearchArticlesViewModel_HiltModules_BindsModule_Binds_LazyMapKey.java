/*
 * Records the nested view model's class name as the string key for BindsModule's lazy map entry.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static SubSearchArticlesFragment.SubSearchArticlesViewModel viewModelRef;

  /**
   * Uses the binary name, with a $ between the fragment and the nested class, and must match that
   * class exactly.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.search.ui.SubSearchArticlesFragment$SubSearchArticlesViewModel";
}
