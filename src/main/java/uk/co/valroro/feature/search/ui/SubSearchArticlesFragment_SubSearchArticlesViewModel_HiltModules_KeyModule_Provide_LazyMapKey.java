/*
 * Supplies the string key that stands for SubSearchArticlesFragment.SubSearchArticlesViewModel in
 * Hilt's lazy view model key set, and pairs it with a typed field so the string and the class stay
 * linked.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@SuppressWarnings({"unchecked", "rawtypes"})
@DaggerGenerated
@IdentifierNameString
public final class SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // The '$' makes this the binary name of the nested class, the same text Class.getName() returns
  // for it.
  public static String lazyClassKeyName = "uk.co.valroro.feature.search.ui.SubSearchArticlesFragment$SubSearchArticlesViewModel";

  @KeepFieldType
  static SubSearchArticlesFragment.SubSearchArticlesViewModel viewModelType;
}
