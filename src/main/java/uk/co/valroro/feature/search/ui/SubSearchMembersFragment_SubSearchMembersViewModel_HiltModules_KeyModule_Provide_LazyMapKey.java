/*
 * Holds the same string key as the members binds-module holder, for the key module's provide side,
 * in the '$' form of Class.getName; the typed field keeps the class referenced.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SubSearchMembersFragment_SubSearchMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.search.ui.SubSearchMembersFragment$SubSearchMembersViewModel";

  @KeepFieldType
  static SubSearchMembersFragment.SubSearchMembersViewModel viewModelClass;
}
