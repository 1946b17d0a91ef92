/*
 * Carries the same string key as the hashtags binds-module holder, here for the key module's
 * provide side. Both strings use the '$' nested-class form of Class.getName, and the typed field
 * keeps the view model class referenced.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SubSearchHashtagsFragment_SubSearchHashtagsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.search.ui.SubSearchHashtagsFragment$SubSearchHashtagsViewModel";

  @KeepFieldType
  static SubSearchHashtagsFragment.SubSearchHashtagsViewModel viewModelClass;
}
