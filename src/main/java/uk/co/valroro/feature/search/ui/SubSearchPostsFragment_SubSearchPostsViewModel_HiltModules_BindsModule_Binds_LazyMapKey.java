/*
 * Gives the posts view model a string key for Hilt's view model map. The key is in the '$'
 * nested-class form that Class.getName returns, and the typed field keeps that view model class
 * referenced.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SubSearchPostsFragment_SubSearchPostsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.search.ui.SubSearchPostsFragment$SubSearchPostsViewModel";

  @KeepFieldType
  static SubSearchPostsFragment.SubSearchPostsViewModel viewModelClass;
}
