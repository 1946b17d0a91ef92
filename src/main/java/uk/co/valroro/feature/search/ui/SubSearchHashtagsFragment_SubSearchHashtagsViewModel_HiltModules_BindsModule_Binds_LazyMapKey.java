/*
 * Gives the hashtags view model a string key for Hilt's view model map. The string is written with
 * '$' before the nested class name, the form Class.getName returns, and the typed field keeps that
 * class referenced.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SubSearchHashtagsFragment_SubSearchHashtagsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.search.ui.SubSearchHashtagsFragment$SubSearchHashtagsViewModel";

  @KeepFieldType
  static SubSearchHashtagsFragment.SubSearchHashtagsViewModel viewModelClass;
}
